/*
 * Stand-in for Litematica's Configs: the one option the mod reads, always on.
 */
package fi.dy.masa.litematica.config;

/** Litematica's options. */
public final class Configs {
    private Configs() {
    }

    /** Visual options. */
    public static final class Visuals {
        /** Whether schematics are rendered. */
        public static final BooleanOption ENABLE_RENDERING = new BooleanOption(true);

        private Visuals() {
        }
    }

    /** An on/off option. */
    public static final class BooleanOption {
        private final boolean value;

        private BooleanOption(boolean value) {
            this.value = value;
        }

        /** The value. */
        public boolean getBooleanValue() {
            return value;
        }
    }
}
