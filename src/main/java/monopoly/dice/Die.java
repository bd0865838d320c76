package monopoly.dice;

import java.util.HashMap;
import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.util.Duration;

/**
 * Representation of a single "Die".
 */
class Die {

    /**
     * Cube of the Die with images.
     */
    private final Cube cube;

    /**
     * Represents all end-configurations for the six possible Sides.
     */
    private final HashMap<Integer, KeyFrame> endFaces;

    /**
     * Needed for the random factor.
     */
    private final Random random;

    /**
     * Delivers a six-sided Die with size 50. It uses a default random
     * generator.
     */
    public Die() {
        this(Dice.SIZE, new Random());
    }

    /**
     * Delivers a six-sided Die with size 50. It uses the specified random
     * generator.
     * 
     * @param random random generator to use
     */
    public Die(Random random) {
        this(Dice.SIZE, random);
    }

    /**
     * Delivers a six-sided Die with the specified size.
     * 
     * @param size size of the die in px
     * @param random random generator to use
     */
    public Die(int size, Random random) {
        this.random = random;
        cube = new Cube(size);
        endFaces = new HashMap<>();
        init();
    }

    /**
     * Initializes the different End-Configurations.
     */
    private void init() {

        // End rotation state for each of the 6 possible sides
        endFaces.put(
                1,
                new KeyFrame(
                        new Duration(2000),
                        new KeyValue(cube.getRx().angleProperty(), 0),
                        new KeyValue(cube.getRy().angleProperty(), 0),
                        new KeyValue(cube.getRz().angleProperty(), 0)));

        endFaces.put(
                2,
                new KeyFrame(
                        new Duration(2000),
                        new KeyValue(cube.getRx().angleProperty(), -90),
                        new KeyValue(cube.getRy().angleProperty(), 0),
                        new KeyValue(cube.getRz().angleProperty(), 0)));

        endFaces.put(
                3,
                new KeyFrame(
                        new Duration(2000),
                        new KeyValue(cube.getRx().angleProperty(), 0),
                        new KeyValue(cube.getRy().angleProperty(), -90),
                        new KeyValue(cube.getRz().angleProperty(), 0)));

        endFaces.put(
                4,
                new KeyFrame(
                        new Duration(2000),
                        new KeyValue(cube.getRx().angleProperty(), 0),
                        new KeyValue(cube.getRy().angleProperty(), 90),
                        new KeyValue(cube.getRz().angleProperty(), 0)));

        endFaces.put(
                5,
                new KeyFrame(
                        new Duration(2000),
                        new KeyValue(cube.getRx().angleProperty(), 90),
                        new KeyValue(cube.getRy().angleProperty(), 0),
                        new KeyValue(cube.getRz().angleProperty(), 0)));

        endFaces.put(
                6,
                new KeyFrame(
                        new Duration(2000),
                        new KeyValue(cube.getRx().angleProperty(), 180),
                        new KeyValue(cube.getRy().angleProperty(), 0),
                        new KeyValue(cube.getRz().angleProperty(), 0)));

    }

    /**
     * Getter for <code>cube</code>.
     * 
     * @return cube representing this die.
     */
    public Cube getCube() {
        return cube;
    }

    /**
     * Roll this die without a callback.
     * 
     * @return value rolled
     */
    public int roll() {
        return roll(null);
    }

    /**
     * Roll this die with a callback.
     * 
     * @param callback callback to trigger once the die has finished rolling
     * 
     * @return value rolled
     */
    public int roll(EventHandler<ActionEvent> callback) {
        // nextInt(6) gives 0 to 5, so the result is 1 to 6.
        int result = random.nextInt(6) + 1;

        // Rotate around 3 axes, imitating a throw, then settle on the rolled side
        Timeline animation = new Timeline();
        // At 1000 ms the cube has spun a full turn on Y and Z and up to one on X, is back at rest
        // at 1500 ms, then moves to the face of the result by 2000 ms.
        animation.getKeyFrames().addAll(
                new KeyFrame(
                        new Duration(1000),
                        new KeyValue(cube.getRx().angleProperty(), random.nextDouble() * 360),
                        new KeyValue(cube.getRy().angleProperty(), 360),
                        new KeyValue(cube.getRz().angleProperty(), 360)),
                new KeyFrame(
                        new Duration(1500),
                        new KeyValue(cube.getRx().angleProperty(), 0),
                        new KeyValue(cube.getRy().angleProperty(), 0),
                        new KeyValue(cube.getRz().angleProperty(), 0)),
                endFaces.get(result));

        // With a null callback nothing runs on finish, so a Dice waiting on this event would stay
        // in the rolling state.
        animation.setOnFinished(callback);

        // play only once, so the die stays on the last key frame
        animation.setCycleCount(1);

        // start the animation
        animation.play();
        return result;
    }
}
