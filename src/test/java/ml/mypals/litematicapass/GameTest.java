/*
 * Runs the stand-in game with the mod, from the start command, as a user would: with a shader pack,
 * without one, and without Iris. Each test reads one job (shared/DESIGN.md) off what the game
 * printed for the same session of commands and frames.
 */
package ml.mypals.litematicapass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import ml.mypals.litematicapass.render.DebugView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the game three times, once for the whole class, and every test only reads those printed
 * lines. Tests match lines by exact text and by position, so rewording or reordering anything the
 * game prints must be matched here.
 */
class GameTest {
	/** Three frames: composited, debug view, composited after a resize; then the end of input. */
	private static final String SESSION = String.join("\n",
			"/litematicapass debug", "/litematicapass debug nosuchview", "frame",
			"/litematicapass debug scene_depth", "/litematicapass debug", "frame",
			"/litematicapass debug off", "resize 1280 720", "frame", "");
	/**
	 * This must match exactly the sampler list RenderPass.close prints. RenderPass appends
	 * bindings in setUniform call order, so these five entries must stay in the order the
	 * composite binds them.
	 */
	private static final String COMPOSITE_SAMPLERS = "samplers=[SchematicColor=litematicapass_schematic color,"
			+ " SchematicDepth=litematicapass_schematic depth, MainDepth=main depth,"
			+ " OpaqueDepth=litematicapass_depth_opaque depth, NoHandDepth=litematicapass_depth_no_hand depth]";

	private static List<String> pack;
	private static List<String> noPack;
	private static List<String> noIris;

	@BeforeAll
	static void play() throws Exception {
		// Each run asserts an exit code of 0, so a game that fails stops the whole class at setup.
		pack = run();
		noPack = run("--no-pack");
		noIris = run("--no-iris", "--dev");
	}

	/** Starts the game with the options, types SESSION, and returns the lines it printed. */
	private static List<String> run(String... options) throws Exception {
		// The game uses the test's own JVM and class path, started through Fabric Loader's Knot
		// client entry point, so the mod loads as it does in play.
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient"));
		command.addAll(List.of(options));
		// Merging stderr into stdout puts exceptions and error lines into the same ordered list
		// the tests search.
		Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Closing the stream after writing SESSION gives the game its end of input.
		try (OutputStream in = game.getOutputStream()) {
			in.write(SESSION.getBytes(StandardCharsets.UTF_8));
		}
		// All output is read before waitFor, so the game cannot stall on a full output pipe while
		// the test waits for it to exit.
		String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// On a nonzero exit the failure message is everything the game printed.
		assertEquals(0, game.waitFor(), out);
		return out.lines().toList();
	}

	/** The printed lines that start with {@code prefix}, in order. */
	private static List<String> starting(List<String> lines, String prefix) {
		// Duplicates and order are kept, because tests count per-frame lines and read them by
		// index.
		return lines.stream().filter(line -> line.startsWith(prefix)).toList();
	}

	@Test
	void modLoadsWithAndWithoutIris() {
		// The no-pack run is not checked here. No line in either run may contain ERROR anywhere.
		for (List<String> lines : List.of(pack, noIris)) {
			assertTrue(lines.contains("litematicapass debug view: off"), String.join("\n", lines));
			assertFalse(lines.stream().anyMatch(line -> line.contains("ERROR")), String.join("\n", lines));
		}
	}

	@Test
	void debugListsTheViewThenEveryView() {
		// The list must start right after the "off" line, with one line per Mode in declaration
		// order. The pre-increment makes the first mode land at +1.
		int at = pack.indexOf("litematicapass debug view: off");
		for (DebugView.Mode mode : DebugView.Mode.values()) {
			assertEquals("  " + mode.id() + " - " + mode.description, pack.get(++at));
		}
	}

	@Test
	void debugSetsTheViewAndWarnsOnlyWithoutAPack() {
		String set = "litematicapass debug view: scene_depth (scene depth before translucents (the seed source))";
		String warning = "No shader pack is in use: the schematic is not routed, so the view will not show.";
		// With a pack, the confirmation is followed at once by the second query's reply, with no
		// warning between them.
		assertEquals(pack.indexOf(set) + 1, pack.indexOf("litematicapass debug view: scene_depth"));
		assertFalse(pack.contains(warning));
		for (List<String> lines : List.of(noPack, noIris)) {
			assertEquals(warning, lines.get(lines.indexOf(set) + 1));
			assertTrue(lines.contains("litematicapass debug view: scene_depth"));
		}
		// "> 0" means the line was found and is not the first line. It must also come before the
		// first chunk build, so the bad command is reported before frame one renders.
		int unknown = pack.indexOf("Unknown command: litematicapass debug nosuchview");
		assertTrue(unknown > 0 && unknown < pack.indexOf("world chunk build: vertex format iris extended"));
	}

	@Test
	void schematicIsRoutedAndCompositedOnlyWithAPack() {
		// The trailing space keeps "litematicapass/..." and "litematicapass_entities" passes out
		// of this list. The list holds 5 passes per frame over 3 frames.
		List<String> schematic = starting(pack, "render pass litematica ");
		assertEquals(3 * 5, schematic.size());
		for (String line : schematic) {
			// Each schematic pass is either routed into the schematic target with Iris bypassed,
			// or is the shadow pass with no color, where Iris overrides the shaders.
			assertTrue(line.contains("color=litematicapass_schematic depth=litematicapass_schematic")
					&& line.endsWith("iris=bypassed")
					|| line.contains("color=- depth=iris_shadow") && line.endsWith("iris=overridden"), line);
		}
		// One shadow pass per frame, which leaves 12 routed passes.
		assertEquals(3, starting(pack, "render pass litematica terrain: color=- depth=iris_shadow").size());
		assertEquals(3, starting(pack, "clear: litematicapass_schematic color to (0.0, 0.0, 0.0, 0.0)").size());
		assertEquals(3, starting(pack, "render pass litematicapass/pipeline/depth_seed").size());
		// Only two composites appear, because in frame two the debug view takes the composite's
		// place.
		assertEquals(2, starting(pack, "render pass litematicapass/pipeline/schematic_composite: color=main depth=-")
				.stream().filter(line -> line.contains(COMPOSITE_SAMPLERS)).count());
		for (List<String> lines : List.of(noPack, noIris)) {
			// RenderPass adds "iris=" only while a pack is in use, so without a pack no schematic
			// line may carry it.
			assertTrue(starting(lines, "render pass litematica ").stream()
					.allMatch(line -> line.contains("color=main depth=main drew=") && !line.contains("iris=")));
			assertTrue(lines.stream().noneMatch(line -> line.startsWith("clear:") || line.contains("litematicapass/")));
		}
	}

	@Test
	void sceneDepthIsCopiedBeforeHandAndTranslucents() {
		// indexOf finds first occurrences only, so this pins the order in frame one.
		assertEquals(pack.indexOf("render pass hand: color=main depth=main drew=[hand] iris=overridden") - 1,
				pack.indexOf("depth copy: main -> litematicapass_depth_no_hand"));
		assertEquals(starting(pack, "render pass world translucent").get(0),
				pack.get(pack.indexOf("depth copy: main -> litematicapass_depth_opaque") + 1));
		// The seed comes before either copy in the frame, so it reads the live main depth.
		assertTrue(starting(pack, "render pass litematicapass/pipeline/depth_seed").stream()
				.allMatch(line -> line.contains("samplers=[OpaqueDepth=main depth, NoHandDepth=main depth]")));
		assertTrue(noPack.stream().noneMatch(line -> line.startsWith("depth copy:")));
	}

	@Test
	void schematicEntitiesAreDrawnIntoTheSchematicTarget() {
		// The entity pass must come directly after the opaque schematic terrain pass. The
		// block-entity pass must come directly before the overlay pass.
		String entities = "render pass litematicapass_entities: color=litematicapass_schematic depth=litematicapass_schematic";
		int opaque = pack.indexOf("render pass litematica terrain: color=litematicapass_schematic"
				+ " depth=litematicapass_schematic drew=[schematic opaque terrain] iris=bypassed");
		assertEquals(entities + " drew=[schematic entity] iris=bypassed", pack.get(opaque + 1));
		int overlay = pack.indexOf("render pass litematica overlay: color=litematicapass_schematic"
				+ " depth=litematicapass_schematic drew=[schematic overlay] iris=bypassed");
		assertEquals(entities + " drew=[schematic block entity] iris=bypassed", pack.get(overlay - 1));
		assertTrue(starting(pack, "render pass entities:").isEmpty());
		// Without a pack, both schematic entity kinds are drawn in the ordinary entities pass,
		// once in each of the three frames.
		assertEquals(3, starting(noPack,
				"render pass entities: color=main depth=main drew=[schematic entity, schematic block entity]").size());
	}

	@Test
	void schematicChunksBuildInThePlainFormat() {
		// The text after "format " (7 characters) must be the same for every world chunk build.
		assertEquals(List.of("iris extended"), pack.stream().filter(line -> line.startsWith("world chunk build:"))
				.map(line -> line.substring(line.indexOf("format ") + 7)).distinct().toList());
		// Schematic rebuild and resort lines together must total 6, and all must use the plain
		// format.
		assertEquals(6, pack.stream().filter(line -> line.equals("schematic chunk rebuild: vertex format plain")
				|| line.equals("schematic transparency resort: vertex format plain")).count());
	}

	@Test
	void legacyTerrainFixSeesShadersOffWhileRouted() {
		List<String> seen = starting(pack, "legacy terrain fix: ");
		// Each value is the text after the line's first '='. Only the first three lines are
		// compared.
		assertEquals(List.of("true", "false", "false"), seen.subList(0, 3).stream()
				.map(line -> line.substring(line.indexOf('=') + 1)).toList());
		assertEquals(9, seen.size());
	}

	@Test
	void debugViewReplacesTheComposite() {
		String prefix = "render pass litematicapass/pipeline/";
		// With depth_seed left out, the pipeline names follow SESSION's frames. For example,
		// "render pass litematicapass/pipeline/schematic_composite: ..." gives
		// "schematic_composite".
		assertEquals(List.of("schematic_composite", "debug_view/scene_depth", "schematic_composite"),
				starting(pack, prefix).stream().filter(line -> !line.contains("depth_seed"))
						.map(line -> line.substring(prefix.length(), line.indexOf(':'))).toList());
		assertEquals(1, starting(pack, prefix + "debug_view/scene_depth: color=main depth=-"
				+ " pipeline=litematicapass:pipeline/debug_view/scene_depth defines={MODE=3}").size());
	}

	@Test
	void resizeReachesTheModsTargets() {
		for (String target : List.of("litematicapass_schematic", "litematicapass_depth_no_hand", "litematicapass_depth_opaque")) {
			// Each name must print a "target resized" line with the size sent by SESSION.
			assertTrue(pack.contains("target resized: " + target + " 1280x720"), target);
		}
	}

	@Test
	void quitFreesTheTargetsAndTheEntityRenderer() {
		// After end of input these five lines must be the last the game prints, in this order.
		assertEquals(List.of("target destroyed: litematicapass_schematic", "target destroyed: litematicapass_depth_no_hand",
				"target destroyed: litematicapass_depth_opaque", "entity dispatcher closed", "render buffers closed"),
				pack.subList(pack.size() - 5, pack.size()));
	}
}
