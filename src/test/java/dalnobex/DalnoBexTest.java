/*
 * Tests the plugin's player-interact handler with Mockito mocks instead of a running server. The
 * constructor builds a partially mocked plugin, stubs its server and config reload, and runs
 * onEnable so that the handler gets registered. It then points the player at a mock world whose
 * falling-block spawns all return one shared mock block. The click helper sets sneaking and the
 * held item, builds an event and passes it straight to the handler. Each test then checks the
 * world, block, player and event for the expected effects.
 */
package dalnobex;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.Test;

public class DalnoBexTest {

    PluginManager manager = mock(PluginManager.class);
    /**
     * Real methods run so onEnable and the handler are exercised, while getServer and reloadConfig
     * are stubbed in the constructor.
     */
    DalnoBex plugin = mock(DalnoBex.class, CALLS_REAL_METHODS);
    Player player = mock(Player.class);
    World world = mock(World.class);
    FallingBlock block = mock(FallingBlock.class);
    Location eyes = new Location(world, 0, 1.6, 0);
    /**
     * The yaw of 90 gives a facing direction that the velocity check compares against.
     */
    Location feet = new Location(world, 0, 0, 0, 90, 0);

    public DalnoBexTest() {
        Server server = mock(Server.class);
        // doReturn avoids calling the real getServer while stubbing a partial mock.
        doReturn(server).when(plugin).getServer();
        doNothing().when(plugin).reloadConfig();
        when(server.getPluginManager()).thenReturn(manager);
        plugin.onEnable();
        when(player.getWorld()).thenReturn(world);
        when(player.getEyeLocation()).thenReturn(eyes);
        when(player.getLocation()).thenReturn(feet);
        // Every spawn returns the same mock block, so its setVelocity call can be verified.
        when(world.spawnFallingBlock(any(), any(), anyByte())).thenReturn(block);
    }

    PlayerInteractEvent click(boolean sneaking, Action action, ItemStack hand) {
        when(player.isSneaking()).thenReturn(sneaking);
        when(player.getItemInHand()).thenReturn(hand);
        // The held stack is also the event item, so the amount read back is the one the handler
        // changed.
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, hand, mock(Block.class), BlockFace.SELF);
        plugin.handler.onPlayerInteract(event);
        return event;
    }

    @Test
    public void enableRegistersOneHandler() {
        verify(manager).registerEvents(plugin.handler, plugin);
        verifyNoMoreInteractions(manager);
        assertSame(plugin, plugin.handler.plugin);
    }

    @Test
    public void sneakingRightClickThrowsHeldBlock() {
        // Three wool with data 14 should spawn with that data and leave 2 in hand.
        ItemStack hand = click(true, Action.RIGHT_CLICK_AIR, new ItemStack(Material.WOOL, 3, (short) 14)).getItem();
        verify(world).spawnFallingBlock(eyes, Material.WOOL, (byte) 14);
        verify(block).setVelocity(feet.getDirection());
        verify(player).playSound(feet, Sound.DIG_WOOL, 1, 0.5f);
        assertEquals(2, hand.getAmount());
    }

    @Test
    public void lastBlockThrownAtBlockLeavesAir() {
        // A single held block should cancel the event and set the hand to air.
        assertTrue(click(true, Action.RIGHT_CLICK_BLOCK, new ItemStack(Material.SAND)).isCancelled());
        verify(world).spawnFallingBlock(eyes, Material.SAND, (byte) 0);
        verify(player).setItemInHand(argThat(item -> item.getType() == Material.AIR));
    }

    @Test
    public void standingLeftClickOrItemThrowsNothing() {
        // Each click lacks one condition: no sneaking, a left click, or a non-block item.
        click(false, Action.RIGHT_CLICK_AIR, new ItemStack(Material.SAND));
        click(true, Action.LEFT_CLICK_AIR, new ItemStack(Material.SAND));
        click(true, Action.RIGHT_CLICK_AIR, new ItemStack(Material.DIAMOND));
        verify(world, never()).spawnFallingBlock(any(), any(), anyByte());
    }
}
