/*
 * Stand-in for the JavaFX 2 builder of the same name, which JavaFX dropped after version 8 and no
 * registry serves for a current JavaFX. It holds only the members that Cube calls: each sets the
 * real property on a new ImageView, and build() returns that view.
 */
package javafx.scene.image;

import javafx.geometry.Point3D;

public class ImageViewBuilder {

    private final ImageView view = new ImageView();

    public static ImageViewBuilder create() {
        return new ImageViewBuilder();
    }

    public ImageViewBuilder fitWidth(double value) {
        view.setFitWidth(value);
        return this;
    }

    public ImageViewBuilder fitHeight(double value) {
        view.setFitHeight(value);
        return this;
    }

    public ImageViewBuilder smooth(boolean value) {
        view.setSmooth(value);
        return this;
    }

    public ImageViewBuilder image(Image value) {
        view.setImage(value);
        return this;
    }

    public ImageViewBuilder translateX(double value) {
        view.setTranslateX(value);
        return this;
    }

    public ImageViewBuilder translateY(double value) {
        view.setTranslateY(value);
        return this;
    }

    public ImageViewBuilder translateZ(double value) {
        view.setTranslateZ(value);
        return this;
    }

    public ImageViewBuilder rotationAxis(Point3D value) {
        view.setRotationAxis(value);
        return this;
    }

    public ImageViewBuilder rotate(double value) {
        view.setRotate(value);
        return this;
    }

    /**
     * Unlike JavaFX 2, repeat calls return this same view, not new ones.
     */
    public ImageView build() {
        return view;
    }
}
