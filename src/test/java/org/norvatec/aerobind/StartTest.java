/*
 * Checks that opening controls from the options screen shows AeroBindScreen in place of the game's
 * screen, and that Escape returns to that very options screen object.
 */
package org.norvatec.aerobind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import net.minecraft.client.gui.GuiScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void controlsOpensTheAeroBindScreenWhichReturnsToItsParent() throws Exception {
        Game game = new Game(tmp.getRoot());
        GuiScreen options = game.mc.field_71462_r;
        assertEquals("GuiOptions", game.screen());
        game.run("controls");
        assertEquals("AeroBindScreen", game.screen());
        game.run("key 1");
        assertSame(options, game.mc.field_71462_r);
    }
}
