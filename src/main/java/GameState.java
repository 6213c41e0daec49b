/**
 * Base for game-loop states: setState calls enter once, run calls update repeatedly.
 */
public abstract class GameState {

    public abstract void enter(GameThread game)
;

    public abstract void update(GameThread game)
;

    public GameState(GameThread game) {
    }
}
