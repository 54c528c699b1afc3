// Stand-in for Minecraft's client (not the real game): the toasts on screen now, by id.
package net.minecraft.client.gui.components.toasts;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToastManager {
    public final Map<SystemToast.SystemToastId, SystemToast> visible = new LinkedHashMap<>();
}
