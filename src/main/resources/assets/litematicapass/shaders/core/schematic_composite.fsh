#version 330

// Composites the schematic color (premultiplied alpha) where a schematic fragment was drawn and no
// surface that is not translucent lies in front of it: hidden where the main depth is nearer than
// the schematic depth, unless that surface is translucent only (main depth nearer than the depth
// before the translucents), and hidden where the hand covers the pixel (the depth before the
// translucents nearer than the depth before the hand). Depth is reversed: nearer is greater.

uniform sampler2D SchematicColor;
uniform sampler2D SchematicDepth;
uniform sampler2D MainDepth;
uniform sampler2D OpaqueDepth;
uniform sampler2D NoHandDepth;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec4 color = texture(SchematicColor, texCoord);
    float schematicDepth = texture(SchematicDepth, texCoord).r;
    float mainDepth = texture(MainDepth, texCoord).r;
    float opaqueDepth = texture(OpaqueDepth, texCoord).r;
    float noHandDepth = texture(NoHandDepth, texCoord).r;

    bool drawn = color.a > 0.0;
    bool hiddenBySurface = mainDepth > schematicDepth && !(mainDepth > opaqueDepth);
    bool hiddenByHand = opaqueDepth > noHandDepth;
    if (!drawn || hiddenBySurface || hiddenByHand) {
        discard;
    }
    fragColor = color;
}
