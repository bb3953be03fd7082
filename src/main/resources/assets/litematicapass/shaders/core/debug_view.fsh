#version 330

// Shows one intermediate texture full screen, chosen by MODE (the DebugView.Mode ordinal):
// 1 the schematic color, 2 the schematic depth, 3 the scene depth before the translucents,
// 4 the final main depth, 5 the translucent-only depth (where the main depth is nearer than the
// depth before the translucents). Depths are shown as grey levels; depth is reversed (far 0.0).

uniform sampler2D SchematicColor;
uniform sampler2D SchematicDepth;
uniform sampler2D MainDepth;
uniform sampler2D OpaqueDepth;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    float mainDepth = texture(MainDepth, texCoord).r;
    float opaqueDepth = texture(OpaqueDepth, texCoord).r;
#if MODE == 1
    fragColor = texture(SchematicColor, texCoord);
#elif MODE == 2
    fragColor = vec4(vec3(texture(SchematicDepth, texCoord).r), 1.0);
#elif MODE == 3
    fragColor = vec4(vec3(opaqueDepth), 1.0);
#elif MODE == 4
    fragColor = vec4(vec3(mainDepth), 1.0);
#else
    fragColor = vec4(vec3(mainDepth > opaqueDepth ? mainDepth : 0.0), 1.0);
#endif
}
