/*
 * Builds a six-sided 3D die as a group of six square image faces, each loaded from a numbered
 * picture next to the class and shifted or given a quarter turn so that together they enclose a
 * cube centred on the group's origin. Three Rotate transforms, one per axis, start at angle 0 and
 * are exposed by getters so other code can animate their angles and turn the whole cube.
 */
package monopoly.dice;

import javafx.scene.Group;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.ImageViewBuilder;
import javafx.scene.transform.Rotate;

class Cube extends Group {

    private final Rotate rx = new Rotate(0, Rotate.X_AXIS);
    private final Rotate ry = new Rotate(0, Rotate.Y_AXIS);
    private final Rotate rz = new Rotate(0, Rotate.Z_AXIS);

    public Cube(double size) {
        init(size);
    }

    private void init(double size) {
        // The list order rz, ry, rx means a point is turned about X first, then Y, then Z;
        // reordering changes which face a given set of angles shows.
        this.getTransforms().addAll(
                this.getRz(),
                this.getRy(),
                this.getRx());

        // Shifting by half the size on each axis centres the face: for size 50 it spans -25 to 25
        // in x and y and lies at z = -25.
        ImageView frontFace = ImageViewBuilder.create()
                .fitWidth(size)
                .fitHeight(size)
                .smooth(true)
                .image(new Image(Cube.class.getResource("1.png").toExternalForm()))
                .translateX(-0.5 * size)
                .translateY(-0.5 * size)
                .translateZ(-0.5 * size)
                .build();

        ImageView backFace = ImageViewBuilder.create()
                .fitWidth(size)
                .fitHeight(size)
                .smooth(true)
                .image(new Image(Cube.class.getResource("6.png").toExternalForm()))
                .translateX(-0.5 * size)
                .translateY(-0.5 * size)
                .translateZ(0.5 * size)
                .build();

        // The 90-degree turn about X is taken around the image's own centre, so translateY 0 puts
        // that centre at y = size/2 (25 for size 50) and lays the face flat as the lower side.
        ImageView bottomFace = ImageViewBuilder.create()
                .fitWidth(size)
                .fitHeight(size)
                .smooth(true)
                .image(new Image(Cube.class.getResource("2.png").toExternalForm()))
                .translateX(-0.5 * size)
                .translateY(0)
                .rotationAxis(Rotate.X_AXIS)
                .rotate(90)
                .build();

        // A translateX of -size puts the image centre at x = -size/2 before the quarter turn about
        // Y stands it edge-on as the left side.
        ImageView leftFace = ImageViewBuilder.create()
                .fitWidth(size)
                .fitHeight(size)
                .smooth(true)
                .image(new Image(Cube.class.getResource("3.png").toExternalForm()))
                .translateX(-1.0 * size)
                .translateY(-0.5 * size)
                .rotationAxis(Rotate.Y_AXIS)
                .rotate(90)
                .build();

        ImageView rightFace = ImageViewBuilder.create()
                .fitWidth(size)
                .fitHeight(size)
                .smooth(true)
                .image(new Image(Cube.class.getResource("4.png").toExternalForm()))
                .translateX(0)
                .translateY(-0.5 * size)
                .rotationAxis(Rotate.Y_AXIS)
                .rotate(90)
                .build();

        ImageView topFace = ImageViewBuilder.create()
                .fitWidth(size)
                .fitHeight(size)
                .smooth(true)
                .image(new Image(Cube.class.getResource("5.png").toExternalForm()))
                .translateX(-0.5 * size)
                .translateY(-1 * size)
                .rotationAxis(Rotate.X_AXIS)
                .rotate(90)
                .build();

        this.getChildren().addAll(backFace,
                bottomFace,
                leftFace,
                rightFace,
                topFace,
                frontFace);
    }

    /**
     * @return the rx
     */
    public Rotate getRx() {
        return rx;
    }

    /**
     * @return the ry
     */
    public Rotate getRy() {
        return ry;
    }

    /**
     * @return the rz
     */
    public Rotate getRz() {
        return rz;
    }
}
