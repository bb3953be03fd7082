/*
 * Keeps every direct reference to Iris classes in one package-private final class, so nothing
 * outside the compat package links against Iris. The methods are thin reads and writes of Iris's
 * shader-pack query, shadow-pass query and ImmediateState flags. They add no logic or checks of
 * their own.
 */
package ml.mypals.litematicapass.compat;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.vertices.ImmediateState;

/**
 * Direct calls into Iris, grouped in one class.
 */
final class IrisHooks {
	static boolean isPackInUse() {
		return Iris.isPackInUseQuick();
	}

	static boolean isRenderingShadowPass() {
		return IrisApi.getInstance().isRenderingShadowPass();
	}

	static boolean bypass() {
		return ImmediateState.bypass;
	}

	static void setBypass(boolean bypass) {
		ImmediateState.bypass = bypass;
	}

	static boolean skipExtension() {
		return ImmediateState.skipExtension.get();
	}

	static void setSkipExtension(boolean skip) {
		ImmediateState.skipExtension.set(skip);
	}

	/** Reads Iris's {@code ImmediateState.isRenderingLevel} flag. */
	static boolean isRenderingLevel() {
		return ImmediateState.isRenderingLevel;
	}

	/** Sets Iris's {@code ImmediateState.isRenderingLevel} flag. */
	static void setRenderingLevel(boolean renderingLevel) {
		ImmediateState.isRenderingLevel = renderingLevel;
	}
}
