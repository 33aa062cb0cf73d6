/*
 * Drives the List tab of the controls screen through Game's commands and checks what the list
 * draws and what the key bindings end up holding. Before each test a fresh game in a temporary
 * folder opens the controls screen. rows() reads the list as drawn text: a header is its arrow and
 * then its name, and a binding is its name, context and key, all joined by bars. bind() searches,
 * starts listening on a key column and feeds keys, then clears the search so later checks see the
 * whole list again.
 */
package org.norvatec.aerobind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.settings.KeyModifier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ListTabTest {
    /**
     * The ARGB colour of a drawn string as Integer.toHexString gives it, with the alpha byte set
     * as the font sets it.
     */
    private static final String RED = "ffff5555";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Game game;

    @Before
    public void open() throws Exception {
        game = new Game(tmp.getRoot()).run("controls");
    }

    /** Searches for a binding, clicks its key column and presses the keys given. */
    private void bind(String search, String label, String... keys) throws Exception {
        // The click at 200,10 focuses the search field, and the click at x 250 on the label's row
        // starts listening on that binding's key column. The label must therefore be drawn once
        // the search is typed, or text() gives null here.
        game.run("click 200 10", "type " + search).run("click 250 " + (game.text(label).y + 2)).run(keys);
        game.run("click 200 10");
        // One Backspace (key 14) for each character typed, so the field is empty again only if it
        // held just the search text.
        for (int i = 0; i < search.length(); i++) game.run("key 14");
    }

    private void assertKey(String description, int code, KeyModifier modifier) {
        KeyBinding kb = game.binding(description);
        assertEquals(code, kb.func_151463_i());
        assertEquals(modifier, kb.getKeyModifier());
    }

    @Test
    public void browseListsBindingsByCategoryInSortedOrder() throws Exception {
        // Within Gameplay the bindings come in alphabetical order (Attack/Destroy, Pick Block, Use
        // Item/Place Block), and the Gameplay category comes before Inventory.
        assertTrue(game.rows(), game.rows().startsWith("\u25bc | Gameplay | Attack/Destroy | All | Button 1 | "
                + "Pick Block | All | Button 3 | Use Item/Place Block | All | Button 2 | \u25bc | Inventory"));
        // Left Shift (42) is held while A (30) is pressed, so the key column reads SHIFT + A.
        bind("jump", "Jump", "down 42", "key 30", "up 42");
        game.run("click 200 10", "type jump");
        assertEquals("\u25bc | Movement | Jump | Game | SHIFT + A", game.rows());
    }

    @Test
    public void searchMatchesNamesKeysAndCategories() throws Exception {
        game.run("type w");
        assertEquals("\u25bc | Movement | Walk Forwards | Game | W", game.rows());
        // One Backspace removes the w; an @ prefix matches category names.
        game.run("key 14", "type @multi");
        assertTrue(game.rows().startsWith("\u25bc | Multiplayer | List Players"));
        // Six Backspaces clear "@multi"; an = prefix matches the key's name, here "button 2".
        game.run("key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "type =button 2");
        assertEquals("\u25bc | Gameplay | Use Item/Place Block | All | Button 2", game.rows());
        for (int i = 0; i < 9; i++) game.run("key 14");
        // Nine Backspaces clear "=button 2". A lone @ with no name after it leaves the whole list,
        // starting at Gameplay.
        game.run("type @");
        assertTrue(game.rows().startsWith("\u25bc | Gameplay | Attack/Destroy"));
    }

    @Test
    public void guiChipHidesInGameBindingsButKeepsTheirHeader() throws Exception {
        game.click("GUI");
        // Thirty wheel steps scroll far enough to see the Movement header, which stays even though
        // every binding under it is hidden by the GUI chip.
        for (int i = 0; i < 30; i++) game.run("wheel -1");
        assertTrue(game.rows(), game.rows().contains("Movement | \u25bc | Multiplayer"));
        game.click("Game").run("type jump");
        assertEquals("\u25bc | Movement | Jump | Game | SPACE", game.rows());
    }

    @Test
    public void headerClickCollapsesAndExpands() throws Exception {
        game.click("Gameplay");
        assertTrue(game.rows().startsWith("\u25b6 | Gameplay | \u25bc | Inventory | Drop Selected Item"));
        game.click("Gameplay");
        assertTrue(game.rows().startsWith("\u25bc | Gameplay | Attack/Destroy"));
    }

    @Test
    public void shiftDragMovesAGroupOntoAnotherHeader() throws Exception {
        int inventory = game.text("Inventory").y;
        // Shift is held while the Gameplay header at y 78 is pressed, dragged to the Inventory row
        // and released there, so Gameplay moves behind Inventory.
        game.run("down 42", "press 150 78", "drag 150 " + inventory, "release 150 " + inventory, "up 42");
        assertTrue(game.rows().startsWith("\u25bc | Inventory"));
        // The release at y 230 falls below the list's band of 72 to 212, and the order stays
        // Inventory first; the click after it only collapses Inventory.
        game.run("down 42", "press 150 78", "release 150 230", "up 42").click("Inventory");
        assertTrue(game.rows().startsWith("\u25b6 | Inventory | \u25bc | Gameplay | Attack/Destroy"));
    }

    @Test
    public void wheelTrackAndThumbScrollTheList() throws Exception {
        game.run("wheel -1");
        // Each assertion subtracts the whole scroll so far: 24 after one wheel step, 24 + 140 =
        // 164 after the page click and 164 + 49 = 213 after the thumb drag. The empty commands
        // draw one more frame before positions are read.
        assertEquals(91 - 24 + 4, game.text("Attack/Destroy").y);
        // 35 entries and 4 gaps make 689 px. The thumb spans 72 + 24/689*140 = 77 to 105: a click
        // below it moves a page of 140.
        game.run("click 294 200", "");
        assertEquals(344 - 164 + 4, game.text("Hotbar Slot 9").y);
        // Dragging the thumb 10 px moves 10 * 689 / 140 = 49.
        game.run("press 294 110", "drag 294 120", "release 294 120", "");
        assertEquals(344 - 213 + 4, game.text("Hotbar Slot 9").y);
        // Clicking the first drawn All returns the list to its top, where the Gameplay header is
        // drawn at y 76.
        game.click("All").run("");
        assertEquals(76, game.text("Gameplay").y);
    }

    @Test
    public void rebindTakesKeysModifiersEscapeAndMouseButtons() throws Exception {
        // With the search at "jump" the Jump row sits at y 91, and clicking its key column shows
        // the current key between arrows while listening.
        game.run("type jump", "click 250 91");
        assertNotNull(game.text("> SPACE <"));
        // Shift plus Z (44) gives code 44 with SHIFT, and options.txt already holds it before the
        // screen closes. The four Backspaces clear "jump".
        game.run("down 42", "key 44", "up 42", "click 200 10", "key 14", "key 14", "key 14", "key 14");
        assertKey("key.jump", 44, KeyModifier.SHIFT);
        assertTrue(game.file("options.txt").contains("key_key.jump:44:SHIFT"));
        // Escape (1) while listening unbinds, leaving code 0 and no modifier.
        bind("jump", "Jump", "key 1");
        assertKey("key.jump", 0, KeyModifier.NONE);
        // Left Alt (56) pressed and released on its own becomes the key itself, with no modifier.
        bind("jump", "Jump", "down 56", "up 56");
        assertKey("key.jump", 56, KeyModifier.NONE);
        // A click with mouse button 2 binds the mouse button, stored as the button minus 100: 2 -
        // 100 = -98.
        bind("jump", "Jump", "click 20 20 2");
        assertKey("key.jump", -98, KeyModifier.NONE);
    }

    @Test
    public void conflictsAreCountedColouredAndFiltered() throws Exception {
        // W (17) is also Walk Forwards' key, so two bindings share it: the key is drawn red, the
        // button counts 2, and clicking it filters the list to those two until it is clicked
        // again.
        bind("jump", "Jump", "key 17");
        game.run("click 200 10", "type jump");
        assertEquals(RED, Integer.toHexString(game.text("W").color));
        game.click("Conflicts (2)");
        assertEquals("\u25bc | Movement | Jump | Game | W | Walk Forwards | Game | W", game.rows());
        game.click("Conflicts (2)");
        assertTrue(game.rows().startsWith("\u25bc | Gameplay"));
    }

    @Test
    public void solveMovesAllButTheFirstToFreeKeys() throws Exception {
        // Walk Forwards, Jump and Sneak all end up on W. Solve keeps Walk Forwards and moves the
        // other two to codes that no other binding uses, 19 and 210 here.
        bind("jump", "Jump", "key 17");
        bind("sneak", "Sneak", "key 17");
        game.click("Solve");
        assertKey("key.forward", 17, KeyModifier.NONE);
        assertKey("key.jump", 19, KeyModifier.NONE);
        assertKey("key.sneak", 210, KeyModifier.NONE);
        assertNull(game.text("Solve"));
        assertNotNull(game.text("Conflicts"));
    }

    @Test
    public void solveMovesOnlyBindingsThatClashWithOneKept() throws Exception {
        // Jump and Sneak are on SHIFT + W, which plain W on Walk Forwards does not clash with.
        // Only Sneak moves, and it keeps its SHIFT modifier.
        bind("jump", "Jump", "down 42", "key 17", "up 42");
        bind("sneak", "Sneak", "down 42", "key 17", "up 42");
        game.click("Solve");
        assertKey("key.forward", 17, KeyModifier.NONE);
        assertKey("key.jump", 17, KeyModifier.SHIFT);
        assertKey("key.sneak", 19, KeyModifier.SHIFT);
        assertNull(game.text("Solve"));
    }

    @Test
    public void resetRestoresKeysAndModifiers() throws Exception {
        // Reset brings back the defaults, Space (57) and Q (16), and clears the SHIFT on Jump.
        bind("jump", "Jump", "down 42", "key 44", "up 42");
        bind("drop", "Drop Selected Item", "key 45");
        game.click("Reset");
        assertKey("key.jump", 57, KeyModifier.NONE);
        assertKey("key.drop", 16, KeyModifier.NONE);
    }
}
