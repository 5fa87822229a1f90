// Stand-in for SVGAPlayer (not served by the registry).
package com.opensource.svgaplayer;

/**
 * The timing of an SVGA movie: its frame rate and frame count. Sprites and images are not kept.
 */
public class SVGAVideoEntity {

    final int fps;
    final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }
}
