// Stand-in for SVGAPlayer (not served by the registry).
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
