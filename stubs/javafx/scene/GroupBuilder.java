/*
 * Stand-in for the JavaFX 2 builder of the same name, which JavaFX dropped after version 8 and no
 * registry serves for a current JavaFX. It holds only the members that Dice calls: each sets the
 * real property on a new Group, and build() returns that group.
 */
package javafx.scene;

import java.util.Collection;

public class GroupBuilder {

    private final Group group = new Group();

    public static GroupBuilder create() {
        return new GroupBuilder();
    }

    public GroupBuilder children(Collection<? extends Node> value) {
        group.getChildren().addAll(value);
        return this;
    }

    public GroupBuilder translateX(double value) {
        group.setTranslateX(value);
        return this;
    }

    public GroupBuilder translateY(double value) {
        group.setTranslateY(value);
        return this;
    }

    /**
     * Unlike JavaFX 2, repeat calls return one group.
     */
    public Group build() {
        return group;
    }
}
