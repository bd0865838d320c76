package monopoly.dice;

import java.util.List;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.stage.Stage;

/**
 * Does the game's part: builds the dice on the JavaFX thread, rolls them from a button and reads
 * the values in the callback.
 */
public class DiceExample extends Application {

    private Dice dice;

    @Override
    public void start(Stage stage) {
        // The callback reads the field, so it sees the Dice assigned on this line by the time a
        // roll lands.
        dice = new Dice(e -> System.out.println("Dice landed: " + dice.getLastRoll()));

        Button roll = new Button("Roll");
        roll.setOnAction(e -> {
            List<Integer> values = dice.roll();
            // roll() gives null while the dice are still rolling, and that roll is refused.
            System.out.println(values == null ? "The dice are still rolling" : "Rolled: " + values);
        });

        stage.setTitle("Dice example");
        stage.setScene(new Scene(roll, 160, 60));
        // Placed apart from the dice window, which opens in the middle of the screen.
        stage.setX(40);
        stage.setY(40);
        // The dice window ignores close requests, so closing this stage is what shuts it.
        stage.setOnHidden(e -> dice.close());
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
