#version 330

// Seeds the schematic target's depth with the scene depth without the hand: the farther of the
// depth before the translucents (hand included) and the depth before the hand. Depth is reversed
// (far plane 0.0, a nearer surface has the greater value), so the farther one is the smaller.

uniform sampler2D OpaqueDepth;
uniform sampler2D NoHandDepth;

in vec2 texCoord;

void main() {
    gl_FragDepth = min(texture(OpaqueDepth, texCoord).r, texture(NoHandDepth, texCoord).r);
}
