package monopoly.dice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.GroupBuilder;
import javafx.scene.PerspectiveCamera;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

/**
 * Representation of the main Dice.
 * <p/>
 * <h2>Usage:</h2>
 * <code>
 * Dice dice = new Dice();
 * List&#60;Integer&#62; roll = dice.roll(this::callback);
 * </code>
 */
public class Dice {

    /**
     * Size in Pixels on the client.
     */
    static final int SIZE = 50;

    /**
     * Represents the different dice.
     */
    private final List<Die> dice;

    /**
     * Callback which is triggered after the rolling is finished.
     */
    private final EventHandler<ActionEvent> callback;

    /**
     * Window to display the dice in.
     */
    private final Stage stage;

    /**
     * Flag to stop player from rolling again while the dice are still in the
     * air.
     */
    private boolean rolling;

    /**
     * Last rolling
     */
    private final List<Integer> lastRoll;

    /**
     * Two dice, without callback.
     */
    public Dice() {
        this(null);
    }

    /**
     * Two dice, with callback.
     * 
     * @param callback callback to trigger when dice are finished
     */
    public Dice(EventHandler<ActionEvent> callback) {
        this(2, callback);
    }

    /**
     * Amount of dice, with callback.
     * 
     * @param amount amount of dice
     * @param callback callback to trigger when dice are finished
     */
    private Dice(int amount, EventHandler<ActionEvent> callback) {
        // The stage is created here, so a Dice must be built on the JavaFX application thread.
        this.stage = new Stage(StageStyle.UTILITY);
        this.dice = new ArrayList<>();
        this.callback = callback;
        this.rolling = false;
        this.lastRoll = new ArrayList<>();

        Random random = new Random();
        for (int i = 0; i < amount; i++) {
            dice.add(new Die(SIZE, random));
        }
        showDice();
    }

    /**
     * Getter for flag <code>rolling</code>.
     * 
     * @return status of rolling
     */
    public boolean isRolling() {
        return rolling;
    }

    /**
     * Rolling with the callback given at construction.
     * 
     * @return list of the rolled values
     */
    public List<Integer> roll() {
        return roll(callback);
    }

    /**
     * Rolling with callback.
     * 
     * @param callback callback to trigger when dice are finished
     * 
     * @return list of the rolled values
     */
    public List<Integer> roll(EventHandler<ActionEvent> callback) {
        // Returns null while a roll is in flight; callers must check for it.
        if (!this.rolling) {
            this.rolling = true;
            List<Integer> result = new ArrayList<>();
            // One shared handler counts finished dice, so the callback fires once for the whole
            // roll, not once per die.
            DiceHandler handler = new DiceHandler(callback);
            for (Die die : dice) {
                // Values are known at once; the animation only shows them and ends about two
                // seconds later.
                result.add(die.roll(handler));
            }
            lastRoll.clear();
            lastRoll.addAll(result);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns the last roll
     * 
     * @return unmodifiable list of the last roll
     */
    public List<Integer> getLastRoll() {
        return Collections.unmodifiableList(lastRoll);
    }

    /**
     * Closes the dice.
     */
    public void close() {
        stage.close();
    }

    /**
     * Displays the dice.
     */
    private void showDice() {
        List<Cube> cubes = new ArrayList<>();
        // Each die gets a slot two sizes wide; with two dice and SIZE 50 the window is 200 by 100.
        int width = dice.size() * SIZE * 2;
        int height = 2 * SIZE;

        for (int i = 0; i < dice.size(); i++) {
            Die die = dice.get(i);
            Cube cube = die.getCube();
            // Centres the row on zero: with two dice the cubes sit at -50 and +50, and root shifts
            // them to the middle of the window.
            cube.setTranslateX(i * SIZE * 2 - (dice.size() - 1) * SIZE);
            cubes.add(die.getCube());
        }

        final Group root = GroupBuilder
                .create()
                .children(cubes)
                .translateX(width / 2)
                .translateY(height / 2)
                .build();

        // Depth buffering is on so hidden faces stay behind the near ones while the cube turns.
        Scene scene = new Scene(root, width, height, true);

        scene.setCamera(new PerspectiveCamera());

        // Consumes every close request so the user cannot close the window; only close() does.
        stage.setOnCloseRequest(new EventHandler<WindowEvent>() {

            @Override
            public void handle(WindowEvent t) {
                t.consume();
            }
        });

        stage.setScene(scene);
        stage.setResizable(false);
        stage.show();
    }

    /**
     * Handling when the dice are finished.
     */
    private class DiceHandler implements EventHandler<ActionEvent> {

        /**
         * Callback to trigger after all dice are done.
         */
        private final EventHandler<ActionEvent> callback;

        /**
         * Amount of dice already finished.
         */
        private int done;

        public DiceHandler(EventHandler<ActionEvent> callback) {
            this.callback = callback;
            this.done = 0;
        }

        @Override
        public void handle(ActionEvent t) {
            done++;
            // Fires when the last die finishes; with zero dice no animation runs, so rolling would
            // stay true.
            if (done == dice.size()) {
                rolling = false;
                if (callback != null) {
                    // The callback is posted for later so it runs after this finished-event
                    // handler returns rather than inside it.
                    Platform.runLater(new Runnable() {

                        @Override
                        public void run() {
                            callback.handle(new ActionEvent());
                        }

                    });
                }
            }
        }
    }
}
