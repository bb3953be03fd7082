/*
 * SchematicTarget's begin/end regions: only the outermost applies the Iris flags, and the last end
 * puts back the values found, whatever they were.
 */
package ml.mypals.litematicapass.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.irisshaders.iris.vertices.ImmediateState;

import org.junit.jupiter.api.Test;

class SchematicTargetTest {
    @Test
    void nestedRegionsRestoreTheIrisFlagsOnce() {
        System.setProperty("host.mods", "iris");
        System.setProperty("host.shaderPack", "true");
        ImmediateState.bypass = true;
        ImmediateState.skipExtension.set(false);

        SchematicTarget.begin();
        SchematicTarget.begin();
        SchematicTarget.end();
        assertTrue(SchematicTarget.isRouting());
        assertTrue(ImmediateState.bypass && ImmediateState.skipExtension.get());
        SchematicTarget.end();
        assertFalse(SchematicTarget.isRouting());
        assertEquals(true, ImmediateState.bypass);
        assertEquals(false, ImmediateState.skipExtension.get());

        // An unmatched end changes nothing, and the next region still applies.
        SchematicTarget.end();
        SchematicTarget.begin();
        assertTrue(SchematicTarget.isRouting());
        SchematicTarget.end();
        SchematicTarget.close();
    }
}
