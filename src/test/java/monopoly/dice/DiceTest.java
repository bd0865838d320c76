/*
 * Runs each test body on the JavaFX thread through onFx, which queues a FutureTask and waits up to
 * ten seconds for it; an assertion failing inside that task comes back to the test thread wrapped
 * in the ExecutionException from get. Values cross between the test thread and the JavaFX thread
 * through latches, an AtomicInteger and one-element arrays. The tests check the window Dice opens,
 * the two values roll returns, the callback fired once landing is over, a refused second roll, and
 * the face each landed Die shows.
 */
package monopoly.dice;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs Dice as a caller does: on the JavaFX thread, here under headless Monocle.
 */
class DiceTest {

    @BeforeAll
    static void startJavaFx() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        // Platform.startup may be called only once per JVM, which is why it sits in a static
        // @BeforeAll.
        Platform.startup(started::countDown);
        started.await(10, TimeUnit.SECONDS);
        // The tests close every Dice window, so without this the runtime could exit once the last
        // window closes and later runLater tasks would never run.
        Platform.setImplicitExit(false);
    }

    static <T> T onFx(Callable<T> action) throws Exception {
        FutureTask<T> task = new FutureTask<>(action);
        Platform.runLater(task);
        // The timed get turns a stalled JavaFX thread into a TimeoutException instead of a hung
        // test.
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test
    void showsAFixedWindowThatOnlyCloseCloses() throws Exception {
        onFx(() -> {
            // A snapshot of the windows already open lets the difference taken after construction
            // isolate the single window Dice opens.
            List<Window> before = new ArrayList<>(Window.getWindows());
            Dice dice = new Dice();
            List<Window> windows = new ArrayList<>(Window.getWindows());
            windows.removeAll(before);
            assertEquals(1, windows.size());
            Stage stage = (Stage) windows.get(0);
            assertTrue(stage.isShowing());
            assertFalse(stage.isResizable());
            assertEquals(200, stage.getScene().getWidth());
            assertEquals(100, stage.getScene().getHeight());

            // The assertion below requires that a close request leave the window showing, so only
            // close() hides it.
            Event.fireEvent(stage, new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
            assertTrue(stage.isShowing());
            dice.close();
            assertFalse(stage.isShowing());
            return null;
        });
    }

    @Test
    void rollReturnsTwoValuesAtOnceAndCallsBackOnceWhenBothLand() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        CountDownLatch landed = new CountDownLatch(1);
        // A one-element array lets the callback reach a Dice that is not assigned until its own
        // constructor returns.
        Dice[] dice = new Dice[1];
        List<Object> atCallback = new ArrayList<>();
        List<Integer> rolled = onFx(() -> {
            dice[0] = new Dice(e -> {
                calls.incrementAndGet();
                // Recorded inside the callback, so the test can check that rolling has already
                // ended and the last roll equals the returned values when the callback runs.
                atCallback.add(dice[0].isRolling());
                atCallback.add(dice[0].getLastRoll());
                landed.countDown();
            });
            List<Integer> values = dice[0].roll();
            assertTrue(dice[0].isRolling());
            return values;
        });
        assertEquals(2, rolled.size());
        rolled.forEach(value -> assertTrue(value >= 1 && value <= 6, "value " + value));

        assertTrue(landed.await(10, TimeUnit.SECONDS));
        // The extra half second gives a second, unwanted callback time to arrive before calls must
        // equal exactly 1.
        Thread.sleep(500);
        onFx(() -> {
            assertEquals(1, calls.get());
            assertEquals(List.of(false, rolled), atCallback);
            assertThrows(UnsupportedOperationException.class, () -> dice[0].getLastRoll().clear());
            dice[0].close();
            return null;
        });
    }

    @Test
    void refusedRollKeepsTheLastRoll() throws Exception {
        CountDownLatch landed = new CountDownLatch(1);
        Dice[] dice = new Dice[1];
        List<List<Integer>> atCallback = new ArrayList<>();
        List<Integer> rolled = onFx(() -> {
            dice[0] = new Dice(e -> {
                atCallback.add(dice[0].getLastRoll());
                landed.countDown();
            });
            List<Integer> first = dice[0].roll();
            // A roll requested while the first is still in flight must return null, and the
            // callback must then see the first roll's values.
            assertNull(dice[0].roll());
            return first;
        });
        assertTrue(landed.await(10, TimeUnit.SECONDS));
        onFx(() -> {
            assertEquals(List.of(rolled), atCallback);
            dice[0].close();
            return null;
        });
    }

    /**
     * The rule a roll rests on: a landed die shows, nearest the camera, the face whose image is
     * N.png for the value N it returned. One die for each value, as Dice builds them.
     */
    @Test
    void landedDieShowsTheImageOfItsValue() throws Exception {
        CountDownLatch landed = new CountDownLatch(6);
        List<Die> dice = new ArrayList<>();
        onFx(() -> {
            for (int value = 1; value <= 6; value++) {
                int index = value - 1;
                // This Random returns index for every nextInt, and the test expects roll to return
                // index + 1: for index 2, roll must give 3.
                Die die = new Die(Dice.SIZE, new Random() {
                    @Override
                    public int nextInt(int bound) {
                        return index;
                    }
                });
                // The latch counts down once per landed die, so waiting on 6 covers all six dice.
                assertEquals(value, die.roll(e -> landed.countDown()));
                dice.add(die);
            }
            return null;
        });
        assertTrue(landed.await(10, TimeUnit.SECONDS));
        onFx(() -> {
            for (int value = 1; value <= 6; value++) {
                ImageView nearest = null;
                double nearestZ = Double.MAX_VALUE;
                for (Node node : dice.get(value - 1).getCube().getChildren()) {
                    Bounds face = node.getBoundsInLocal();
                    // The face whose centre maps to the smallest scene z is taken as the one
                    // nearest the camera.
                    double z = node.localToScene(face.getCenterX(), face.getCenterY(), 0).getZ();
                    if (z < nearestZ) {
                        nearestZ = z;
                        nearest = (ImageView) node;
                    }
                }
                // Only pixel (0,0) is compared, so the six face images must differ there for this
                // check to tell them apart.
                Image expected = new Image(Cube.class.getResource(value + ".png").toExternalForm());
                assertEquals(expected.getPixelReader().getArgb(0, 0),
                        nearest.getImage().getPixelReader().getArgb(0, 0), "face of " + value);
            }
            return null;
        });
    }
}
