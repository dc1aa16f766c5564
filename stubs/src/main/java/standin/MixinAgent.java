// Stand-in for the mod loader's mixin service: a Java agent that applies the mod's mixin config
// with the real Mixin transformer as classes load.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final Pattern SKIPPED = Pattern.compile("(java|jdk|sun|org/spongepowered|org/objectweb)/.*");

    public static void premain(String args, Instrumentation inst) {
        System.setProperty("mixin.service", "standin.MixinService");
        MixinBootstrap.init();
        // Without an agent argument, this one config is used; Forge reads mixin configs from each
        // mod's jar manifest instead.
        Mixins.addConfiguration(args == null || args.isEmpty() ? "tacz_accessory_table.mixins.json" : args);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService.phases.accept(MixinEnvironment.Phase.INIT);
        MixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformers.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                // Returning null leaves a class as loaded, so bootstrap classes and these packages
                // are never mixed.
                if (loader == null || name == null || SKIPPED.matcher(name).matches()) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM ignores a throwing transformer and loads the class unmixed, so stop here.
                    t.printStackTrace();
                    System.err.println("mixin apply failed: " + dotted);
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
