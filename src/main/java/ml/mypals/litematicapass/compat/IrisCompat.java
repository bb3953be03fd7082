/*
 * The mod's one door to Iris. Each method hands on to IrisHooks only when the iris mod is loaded,
 * and otherwise answers false or does nothing, so no Iris class is ever loaded when Iris is not
 * installed.
 */
package ml.mypals.litematicapass.compat;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Iris's shader-pack and shadow-pass queries and its ImmediateState flags, safe to call without Iris.
 */
public final class IrisCompat {
	private IrisCompat() {
	}

	/** Whether the iris mod is loaded. */
	private static boolean irisLoaded() {
		return FabricLoader.getInstance().isModLoaded("iris");
	}

	/** Whether a shader pack is in use; false without Iris. */
	public static boolean isPackInUse() {
		return irisLoaded() && IrisHooks.isPackInUse();
	}

	/** Whether Iris is rendering its shadow pass; false without Iris. */
	public static boolean isRenderingShadowPass() {
		return irisLoaded() && IrisHooks.isRenderingShadowPass();
	}

	/** Reads Iris's bypass flag; false without Iris. */
	public static boolean bypass() {
		return irisLoaded() && IrisHooks.bypass();
	}

	/** Sets Iris's bypass flag; does nothing without Iris. */
	public static void setBypass(boolean bypass) {
		if (irisLoaded()) {
			IrisHooks.setBypass(bypass);
		}
	}

	/** Reads Iris's skipExtension flag; false without Iris. */
	public static boolean skipExtension() {
		return irisLoaded() && IrisHooks.skipExtension();
	}

	/** Sets Iris's skipExtension flag; does nothing without Iris. */
	public static void setSkipExtension(boolean skip) {
		if (irisLoaded()) {
			IrisHooks.setSkipExtension(skip);
		}
	}

	/** Reads Iris's isRenderingLevel flag; false without Iris. */
	public static boolean isRenderingLevel() {
		return irisLoaded() && IrisHooks.isRenderingLevel();
	}

	/** Sets Iris's isRenderingLevel flag; does nothing without Iris. */
	public static void setRenderingLevel(boolean renderingLevel) {
		if (irisLoaded()) {
			IrisHooks.setRenderingLevel(renderingLevel);
		}
	}
}
