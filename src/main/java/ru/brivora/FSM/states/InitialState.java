/*
 * State that defines only its name, with "InitialState" as the default.
 */
package ru.brivora.FSM.states;

import ru.brivora.FSM.AppState;

public class InitialState extends AppState {
    public InitialState(String name) {
        super(name);
    }

    public InitialState() {
        super("InitialState");
    }
}
