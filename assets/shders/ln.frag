// Swipe line between two wheel letters (shader/LineEffect): a round-capped segment from pointA to
// pointB in window pixels, thickness pixels wide, in colour (r, g, b). The actor covers the screen;
// the drawn region's alpha masks the line.
#ifdef GL_ES
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float thickness;
uniform float r;
uniform float g;
uniform float b;
uniform vec2 pointA;
uniform vec2 pointB;

void main() {
    vec2 ab = pointB - pointA;
    vec2 ap = gl_FragCoord.xy - pointA;
    float len2 = dot(ab, ab);
    float t = len2 > 0.0 ? clamp(dot(ap, ab) / len2, 0.0, 1.0) : 0.0;
    float d = length(ap - ab * t);
    float radius = thickness * 0.5;
    float alpha = 1.0 - smoothstep(radius - 1.0, radius + 1.0, d);
    gl_FragColor = vec4(r, g, b, alpha * v_color.a * texture2D(u_texture, v_texCoords).a);
}
