package com.cyrinix.mixin;

import com.cyrinix.PlayerAPIEvents;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Connection.class)
public abstract class PacketReceiveMixin {
    // Publishes the type name of each packet the server sends, before the listener handles it.
    @Inject(method = "receive", at = @At("HEAD"), require = 0)
    private void playerapi$packet(Packet<?> packet, CallbackInfo ci) {
        PlayerAPIEvents.PACKET_RECEIVED.invoker().onPacketReceived(packet.getClass().getSimpleName());
    }
}
