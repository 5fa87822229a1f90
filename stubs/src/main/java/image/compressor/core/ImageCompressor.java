// Stand-in for ImageCompressor (not served by the registry): a renamed Compressor 2.x, so the
// served id.zelory Compressor does the work.
package image.compressor.core;

import android.content.Context;

import id.zelory.compressor.Compressor;

public class ImageCompressor extends Compressor {

    public ImageCompressor(Context context) {
        super(context);
    }
}
