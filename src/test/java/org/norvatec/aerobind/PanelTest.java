/*
 * Checks the parts of the controls screen outside the list: the Keyboard tab, the settings strip
 * at y 50, the panel position button, config syncing and what closing the screen saves and stops.
 * Each test starts a fresh game in a temporary folder with the controls screen open. Panel layout
 * is read through panelLeft(), so every position check relies on where the List tab's label is
 * drawn.
 */
package org.norvatec.aerobind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.gui.FontRenderer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PanelTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Game game;

    @Before
    public void open() throws Exception {
        game = new Game(tmp.getRoot()).run("controls");
    }

    /**
     * The move carries no button, so no screen handler fires. It only updates the cursor position
     * that the next frame is drawn with, and that frame is what shows the hover text.
     */
    private Game hover(String label) throws Exception {
        FontRenderer.Drawn d = game.text(label);
        return game.run("drag " + (d.x + 2) + " " + (d.y + 2));
    }

    /**
     * This only changes the file; the game reads it again only when an aerobind config event is
     * posted.
     */
    private void editConfig(String from, String to) throws Exception {
        File cfg = new File(tmp.getRoot(), "config/aerobind.cfg");
        Files.write(cfg.toPath(), game.file("config/aerobind.cfg").replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** Where the List tab's label is drawn: 10 px right of the panel's left edge. */
    private int panelLeft() {
        return game.text("List").x - 10;
    }

    @Test
    public void keyboardTabShowsBindingsAndRebindsTheClickedKey() throws Exception {
        game.click("Keyboard");
        hover("W");
        assertNotNull(game.text("  Walk Forwards [Game]"));
        // Clicking a key on the Keyboard tab starts listening for the binding on it, and Z (44)
        // then moves Walk Forwards off W, which then shows as free.
        game.click("W").run("key 44");
        assertEquals(44, game.binding("key.forward").func_151463_i());
        hover("W");
        assertNotNull(game.text("W \u2014 Free"));
        // The binding on S also goes to Z, so two bindings share Z, which is drawn in the conflict
        // colour and flagged on hover.
        game.click("S").run("key 44");
        assertEquals("ffff8888", Integer.toHexString(game.text("Z").color));
        hover("Z");
        assertNotNull(game.text("\u26a0 CONFLICT"));
        // V is unused: no listening starts, so Escape closes the screen instead of unbinding.
        game.click("V").run("key 1");
        assertEquals("GuiOptions", game.screen());
    }

    @Test
    public void settingsStripSetsSensitivityAndTogglesSavedOnClose() throws Exception {
        game.run("click 164 50");
        assertNotNull(game.text("Sensitivity 80%"));
        // Dragging far past the slider's right end gives 200%, which options.txt stores as 1.0.
        game.run("press 164 50", "drag 400 50", "release 400 50");
        assertNotNull(game.text("Sensitivity 200%"));
        // The two clicks flip invert mouse on and auto-jump off, and Done writes both to
        // options.txt.
        game.run("click 220 50", "click 290 50").click("Done");
        String options = game.file("options.txt");
        assertTrue(options, options.contains("mouseSensitivity:1.0\ninvertYMouse:true\nautoJump:false\n"));
    }

    @Test
    public void positionButtonCyclesSavesAndLaysOutAgain() throws Exception {
        // The GUI is 854 / 2 = 427 px wide. At width fraction 0.4 the panel is 170 px, so centred
        // it starts at (427 - 170) / 2 = 128.
        assertEquals(128, panelLeft());
        game.click("C");
        // Right: 427 - 170 - 4 = 253. Left, below: 4. The button label is the first letter of the
        // current position.
        assertEquals(253, panelLeft());
        assertTrue(game.file("config/aerobind.cfg").contains("\"Panel Position\"=RIGHT"));
        game.click("R");
        assertEquals(4, panelLeft());
        game.click("L");
        assertEquals(128, panelLeft());
        editConfig("=CENTER", "=MIDDLE");
        // Posting the config event syncs the edited file; Escape and controls reopen the screen so
        // it lays out again.
        game.run("config aerobind", "key 1", "controls");
        assertEquals(128, panelLeft());
        // MIDDLE is none of the three positions, yet it lays out centred; one click from it goes
        // to the left, not to the right as from C.
        game.click("M");
        assertEquals(4, panelLeft());
    }

    @Test
    public void configChangedEventSyncsOnlyAerobindWithinRange() throws Exception {
        editConfig("=0.4", "=0.5");
        // An event for another mod id leaves the 0.5 unread, so the panel stays at 128.
        game.run("config othermod", "key 1", "controls");
        assertEquals(128, panelLeft());
        game.run("config aerobind", "key 1", "controls");
        // Fraction 0.5 gives 213 px, which starts at 107.
        assertEquals((427 - 213) / 2, panelLeft());
        editConfig("=0.5", "=2.0");
        game.run("config aerobind", "key 1", "controls");
        // 2.0 is out of range: the panel fills the width from 0, and the file is rewritten to 1.0.
        assertEquals(0, panelLeft());
        assertTrue(game.file("config/aerobind.cfg").contains("\"Panel Width Fraction\"=1.0"));
    }

    @Test
    public void closeSavesOptionsAndStopsTheBlurShader() throws Exception {
        // Without a world no blur shader runs. After "world" the reopened screen starts one, and
        // Done stops it.
        assertFalse(game.mc.field_71460_t.func_147702_a());
        game.run("key 1");
        assertEquals("GuiOptions", game.screen());
        assertTrue(game.file("options.txt").contains("mouseSensitivity:0.5"));
        game.run("world", "controls");
        assertTrue(game.mc.field_71460_t.func_147702_a());
        game.click("Done");
        assertFalse(game.mc.field_71460_t.func_147702_a());
        assertEquals("GuiOptions", game.screen());
    }
}
