/*
 * Draws an image at a position that changes over time, optionally cut into a grid of animation
 * frames. The image comes either directly or lazily from an ImageSource by name. Each tick,
 * applyMotions advances the x and y motions and any optional rotation, width, height and alpha
 * motions. paint then reads those motions to choose the frame, scale, fade, rotate and place the
 * image. The x motion's time doubles as the animation clock, so it drives both position and frame
 * selection.
 */
package unnamed;

/**
 * An image layer with optional frame animation and motions for its position,
 * size, rotation and alpha.
 */
public final class SpriteLayer {

    private String imageName;
    private ImageSource imageSource;
    private Image image;
    private Image[] frames;

    /** Motions applied to the layer coordinates. */
    private Motion xMotion, yMotion ;

    /** Optional motions for rotation, width, height and alpha. */
    private Motion rotationMotion, widthMotion, heightMotion,
                   alphaMotion;

    private int frameWidth, frameHeight;
    /** Time to show each frame. Negative for a single image. */
    private int frameDuration = -1;
    private boolean singleFrame = true;

    private int width = -1;
    private int height = -1;

    /**
     * Instances come only from fromImage or fromSource. Both always set xMotion and yMotion, which
     * applyMotions and paint use without null checks.
     */
    private SpriteLayer() {
    }

    public static SpriteLayer fromImage(Image image, int horizontalSpeed,
            int verticalSpeed) {
        SpriteLayer layer = new SpriteLayer();
        layer.image = image;
        // Start and end both equal the speed, and the length is Long.MAX_VALUE.
        layer.xMotion = Motion.linear(horizontalSpeed, horizontalSpeed, 1);
        layer.xMotion.setLength(Long.MAX_VALUE);
        layer.yMotion = Motion.linear(verticalSpeed, verticalSpeed, 1);
        layer.yMotion.setLength(Long.MAX_VALUE);
        return layer;
    }

    /**
     * Sets the frame width and height, and paints the image as an animation
     * where each frame is shown for <code>frameDuration</code>.
     * 
     * @param frameDuration Time to display each frame. A
     * non-negative value enables the animation.
     */
    public final void setFrameGrid(int width, int height,
            int frameDuration) {
        // Frames stay unsliced until currentImage next needs them, so the grid must be set before
        // the first paint to take effect.
        this.frameWidth = width;
        this.frameHeight = height;
        this.frameDuration = frameDuration;
        this.singleFrame = false;
    }

    public static SpriteLayer fromSource(String imageName,
            ImageSource imageSource, int horizontalSpeed, int verticalSpeed) {
        SpriteLayer layer = new SpriteLayer();
        layer.imageName = imageName;
        layer.imageSource = imageSource;
        layer.xMotion = Motion.linear(horizontalSpeed, horizontalSpeed, 1);
        layer.xMotion.setLength(Long.MAX_VALUE);
        layer.yMotion = Motion.linear(verticalSpeed, verticalSpeed, 1);
        layer.yMotion.setLength(Long.MAX_VALUE);
        return layer;
    }

    /**
     * A null from the source leaves imageSource set, so the load is retried on the next call. Only
     * a successful load drops the source.
     */
    private Image currentImage() {
        if (this.image == null && this.imageSource != null) {
            this.image = this.imageSource.load(this.imageName);
            if (image == null) {
                return null;
            }
            this.imageSource = null;
        }
        if (frameDuration >= 0) {
            if (!singleFrame && this.frames == null) {
                // The frame count is whole columns times whole rows, and partial cells are
                // ignored. For example, a 64x32 image with 16x16 frames gives 4 * 2 = 8 frames.
                this.frames = new Image[(image.getWidth() /
                        this.frameWidth)
                        * (image.getHeight() / this.frameHeight)];
                int offsetX = 0;
                int offsetY = 0;
                for (int i = 0; i < this.frames.length; i++) {
                    this.frames[i] = image.getSubimage(offsetX, offsetY,
                            this.frameWidth, this.frameHeight, true);
                    // Slicing runs left to right, then top to bottom. With 64-wide images and
                    // 16-wide frames, offsetX goes 0, 16, 32, 48. Then 48 + 16 = 64 gives 80 > 64,
                    // so it wraps to 0 and offsetY moves down one row.
                    offsetX += this.frameWidth;
                    if (offsetX + this.frameWidth > image.getWidth()) {
                        offsetX = 0;
                        offsetY += this.frameHeight;
                    }
                }
                // After this the full image is gone and so is the source. Later calls rely only on
                // the frames array, which is no longer null, so slicing is not repeated.
                if (System.getProperty("microedition.platform") != null) {
                    // OPTIMIZATION
                    // Dump the unused animation image in MIDP devices.
                    this.image = null;
                }
            }
            long elapsed = xMotion.getTime();
            int frameCount = Math.max(1, this.frames.length);
            // Math.max(1, ...) avoids division by zero when frameDuration is 0. For example, an
            // elapsed time of 250 with a duration of 100 and 8 frames selects frame 2. The clamps
            // below keep the index inside the array if the elapsed time is negative.
            int i = (int) ((elapsed / Math.max(1, this.frameDuration))
                    % frameCount);
            i = Math.max(0, i);
            i = Math.min(i, frameCount - 1);
            return frames[i];
        }
        return this.image;
    }

    private static void applyMotion(Motion motion, int amount) {
        if (motion != null) {
            motion.update(amount);
        }
    }

    /**
     * The x and y motions are updated unconditionally. The optional ones go through applyMotion,
     * which skips any that were never set.
     */
    final void applyMotions(int deltaTime) {
        xMotion.update(deltaTime);
        yMotion.update(deltaTime);
        applyMotion(this.rotationMotion, deltaTime);
        applyMotion(this.widthMotion, deltaTime);
        applyMotion(this.heightMotion, deltaTime);
        applyMotion(this.alphaMotion, deltaTime);
    }

    public final void setXMotion(int method, int duration, int delay,
            int start, int finish) {
        this.xMotion = createMotion(method, duration, delay, start, finish);
    }

    public final void setYMotion(int method, int duration, int delay,
            int start, int finish) {
        this.yMotion = createMotion(method, duration, delay, start, finish);
    }

    public final void setRotationMotion(int method, int duration, int delay,
            int start, int finish) {
        this.rotationMotion = createMotion(method, duration, delay, start, finish);
    }

    public final void setAlphaMotion(int method, int duration, int delay,
            int start, int finish) {
        this.alphaMotion = createMotion(method, duration, delay, start, finish);
    }

    public final void setWidthMotion(int method, int duration, int delay,
            int start, int finish) {
        this.widthMotion = createMotion(method, duration, delay, start, finish);
    }

    public final void setHeightMotion(int method, int duration, int delay,
            int start, int finish) {
        this.heightMotion = createMotion(method, duration, delay, start, finish);
    }

    /**
     * Method 1 selects linear and method 2 selects ease. Any other value throws. The motion is
     * built over duration + delay but its length is then set to duration alone. For example,
     * duration 500 and delay 200 build a 700 span with length 500.
     */
    private static Motion createMotion(int method, int duration,
            int delay, int start, int finish) {
        Motion motion;
        switch (method) {
            case 1:
                motion = Motion.linear(start, finish, duration + delay);
                break;
            case 2:
                motion = Motion.ease(start, finish, duration + delay);
                break;
            default:
                throw new IllegalArgumentException("Motion type: " + method);
        }
        motion.setLength(duration);
        return motion;
    }

    final void paint(Graphics g, float scaleX, float scaleY) {

        // With no alpha motion the layer is fully opaque. A value of 0 returns before
        // currentImage, so an invisible layer never triggers loading or slicing.
        int alpha = this.alphaMotion == null ? 255
                : this.alphaMotion.getValue();
        if (alpha == 0) {
            return;
        }
        Image t = currentImage();
        if (t == null) {
            return;
        }

        
        // Without a motion the current image size is used, then scaled by scaleX and scaleY; 20 is
        // the fallback when no image is available.
        t = t.scale(
                (int) ((this.widthMotion == null ? (this.currentImage() != null
                ? this.currentImage().getWidth() : 20) : this.widthMotion.getValue()) * scaleX),
                (int) ((this.heightMotion == null ? (this.currentImage() != null
                ? this.currentImage().getHeight() : 20) : this.heightMotion.getValue()) * scaleY));

        if (alpha != 255) {
            t = t.withAlpha((byte) alpha);
        }
        // Rotation comes from rotationMotion, and a value of 0 skips the rotation step.
        int r = this.rotationMotion == null ? 0 : this.rotationMotion.getValue();
        if (r != 0) {
            t = t.withRotation(r);
        }

       // The position is scaled like the size. For example, an x value of 100 with scaleX 0.5
       // draws at 50.
       g.drawImage(t, (int) (this.xMotion.getValue() * scaleX), (int) (this.yMotion.getValue() * scaleY));
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }
}
