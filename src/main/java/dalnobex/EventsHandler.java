/*
 * Turns a sneaking right-click while holding a block into a thrown falling block. The listener
 * registers itself in its constructor, so creating it is enough to start receiving interact
 * events. Each throw cancels the normal interaction, launches the block and removes one item from
 * the held stack.
 */
package dalnobex;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

class EventsHandler implements Listener {

    DalnoBex plugin;

    public EventsHandler(DalnoBex owner) {
        plugin = owner;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getPlayer().isSneaking()) {
            if (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                if (event.getPlayer().getItemInHand().getType().isBlock()) {
                    event.setCancelled(true);
                    // The block spawns at eye level with the held item's data value, so it keeps
                    // the stack's variant.
                    FallingBlock block = event.getPlayer().getWorld().spawnFallingBlock(event.getPlayer().getEyeLocation(), event.getPlayer().getItemInHand().getType(), event.getPlayer().getItemInHand().getData().getData());
                    // The look direction is a unit vector, so the block starts at one block per
                    // tick toward where the player faces.
                    block.setVelocity(event.getPlayer().getLocation().getDirection());
                    event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.DIG_WOOL, 1, 0.5f);
                    int amount = event.getPlayer().getItemInHand().getAmount();
                    // The last item is replaced with air rather than leaving a zero-size stack.
                    if (amount > 1) {
                        event.getPlayer().getItemInHand().setAmount(amount - 1);
                    } else {
                        event.getPlayer().setItemInHand(new ItemStack(Material.AIR));
                    }
                }
            }
        }
    }
}
