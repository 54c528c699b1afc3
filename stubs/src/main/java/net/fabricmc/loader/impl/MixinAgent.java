// Stand-in for Fabric Loader (not the real loader): the Java agent that applies the mods' mixins. premain starts
// Mixin with AgentMixinService, adds the mixin configs of every fabric.mod.json on the class path, sets the client
// side and moves Mixin on to its default phase; then every class that loads (but the JDK, Mixin, ASM, Gson, test
// tooling and this package) goes through Mixin's transformer. A class Mixin fails on is not loaded unpatched: the
// error is printed and the load fails. Classes Mixin generates for a transformed class are defined beside it.
// Entrypoints are left to the game (FabricLoaderImpl.initClient).
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassInfo;
import org.spongepowered.asm.service.ISyntheticClassRegistry;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] EXCLUDED = {
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.google.", "org.junit.", "org.apache.maven.", "net.fabricmc.loader.impl."};
    private static final byte CONSTANT_CLASS = 7;

    private final Instrumentation instrumentation;
    private final IMixinTransformer transformer;
    private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);
    private final Set<String> generated = ConcurrentHashMap.newKeySet();
    private Method defineClass;

    private MixinAgent(Instrumentation instrumentation, IMixinTransformer transformer) {
        this.instrumentation = instrumentation;
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation instrumentation) {
        System.setProperty("mixin.service", AgentMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : FabricLoaderImpl.mixinConfigs()) {
            System.err.println("[loader] mixin config " + config);
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        AgentMixinService.gotoPhase(MixinEnvironment.Phase.INIT);
        AgentMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent(instrumentation, AgentMixinService.transformer()));
        System.err.println("[loader] Mixin " + MixinBootstrap.VERSION + " ready, " + FabricLoaderImpl.mods().size() + " mod(s)");
    }

    @Override
    public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (internalName == null || loader == null || redefined != null || busy.get()) return null;
        String name = internalName.replace('/', '.');
        for (String prefix : EXCLUDED) if (name.startsWith(prefix)) return null;
        busy.set(true);
        try {
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            if (out == null || out == bytes) return null;
            defineGenerated(loader, out);
            return out;
        } catch (Throwable t) {
            System.err.println("[loader] transforming " + name + " failed; the class will not load:");
            t.printStackTrace();
            return new byte[1]; // not a class file: the JVM fails the load instead of loading it unpatched
        } finally {
            busy.set(false);
        }
    }

    /** Defines, in {@code loader}, every class that {@code bytes} refers to and Mixin generated (they have no class file). */
    private void defineGenerated(ClassLoader loader, byte[] bytes) throws ReflectiveOperationException {
        ISyntheticClassRegistry registry = transformer.getExtensions().getSyntheticClassRegistry();
        if (registry == null) return;
        ClassReader reader = new ClassReader(bytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset <= 0 || bytes[offset - 1] != CONSTANT_CLASS) continue;
            ISyntheticClassInfo info = registry.findSyntheticClass(reader.readUTF8(offset, buffer));
            if (info == null || !generated.add(info.getName())) continue;
            byte[] classBytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), info.getClassName());
            defineClass().invoke(loader, info.getClassName(), classBytes, 0, classBytes.length);
        }
    }

    /** ClassLoader.defineClass, opened to this agent. */
    private synchronized Method defineClass() throws NoSuchMethodException {
        if (defineClass == null) {
            instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                    Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
            defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
            defineClass.setAccessible(true);
        }
        return defineClass;
    }
}
