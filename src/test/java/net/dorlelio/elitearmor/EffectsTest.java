/*
 * Checks each armor effect by writing a test set whose only effects are the ones under test,
 * equipping it on Steve and then firing the game events the effect listens to. Most tests go
 * through HostedTest.wearing, which rewrites armor/test.yml, reloads, gives and wears the pieces
 * and advances 20 ticks so the set is active. call fires events synchronously through the plugin
 * manager, so the same event object can then be read for cancellation, drops or exp. Players start
 * at 20 health, so each expected health is 20 minus the damage that got through.
 */
package net.dorlelio.elitearmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import host.HostLiving;
import host.HostPlayer;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;
import net.dorlelio.elitebosses.Boss;
import net.dorlelio.elitebosses.EliteBossesAPI;
import net.dorlelio.eliteenchantments.enchants.data.CustomEnchant;
import net.dorlelio.eliteenchantments.enchants.events.EnchantActivationEvent;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class EffectsTest extends HostedTest {

    /**
     * Hands back the very instance it fired, so a test can read what the listeners changed on it.
     */
    private <T extends Event> T call(T event) {
        host.getServer().getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Only for events that implement Cancellable; any other event fails the cast with
     * ClassCastException.
     */
    private boolean cancelled(Event event) {
        return ((Cancellable) call(event)).isCancelled();
    }

    /** Steve takes his helmet off into storage slot 20. */
    private void takeOff() {
        // Slot 39 is the helmet slot of a player inventory; the 20 ticks afterwards let the checks
        // run once the set has come off.
        host.click(steve, 39);
        host.click(steve, 20);
        host.tick(20);
    }

    private HostLiving zombie() {
        // The zombie spawns on Steve's location, so it falls inside any radius an area effect uses
        // around him.
        return (HostLiving) host.getWorld().spawnEntity(steve.getLocation(), EntityType.ZOMBIE);
    }

    private EntityDeathEvent kill() {
        HostLiving zombie = zombie();
        zombie.setKiller(steve);
        // Two bones, 7 exp and Steve as killer; the drops are copied into an ArrayList because
        // List.of is immutable and an effect changes the entries.
        return call(new EntityDeathEvent(zombie, new ArrayList<>(List.of(new ItemStack(Material.BONE, 2))), 7));
    }

    private <T> T spawned(Class<T> type) {
        // Returns the first entity of that type in the world and throws NoSuchElementException
        // when none has spawned, which fails the test.
        return host.getWorld().getEntities().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static boolean has(HostPlayer player, String key) {
        // Scans every inventory slot, skipping empty ones, for an item whose NBT holds the key;
        // the value stored under it is not checked.
        return Arrays.stream(player.getInventory().getContents()).anyMatch(item -> item != null && new NBTItem(item).hasKey(key));
    }

    @Test
    void damageRaisesTheWearersHits() throws Exception {
        wearing(steve, "DAMAGE:50");
        host.hit(steve, alex, 10);
        // A 10 damage hit becomes 15 under DAMAGE:50, leaving Alex at 20 - 15 = 5.
        assertEquals(5, alex.getHealth(), 0.001);
    }

    @Test
    void reductionLowersHitsOnTheWearer() throws Exception {
        wearing(steve, "REDUCTION:30");
        host.hit(alex, steve, 10);
        // REDUCTION:30 cuts 10 to 7, so Steve keeps 13.
        assertEquals(13, steve.getHealth(), 0.001);
    }

    @Test
    void reductionStopsAtNoDamageAndAChanceEntryReducesNothingItself() throws Exception {
        wearing(steve, "REDUCTION:60", "REDUCTION:60");
        host.hit(alex, steve, 10);
        // Two REDUCTION:60 entries add up to 120 percent; the damage is clamped at zero instead of
        // healing, so Steve stays at 20.
        assertEquals(20, steve.getHealth(), 0.001);
        testSet(List.of("REDUCTION:10", "REDUCTION:95:100"), List.of());
        host.hit(alex, steve, 10);
        // The three-field REDUCTION:95:100 takes nothing off by itself: only the 10 percent
        // applies, 10 becomes 9 and Steve drops to 11.
        assertEquals(11, steve.getHealth(), 0.001);
    }

    @Test
    void bowDamageRaisesTheWearersArrows() throws Exception {
        wearing(steve, "BOW_DAMAGE:50");
        host.hit(host.shoot(steve), alex, 10);
        // The arrow's 10 damage becomes 15 under BOW_DAMAGE:50.
        assertEquals(5, alex.getHealth(), 0.001);
    }

    @Test
    void bowReductionLowersArrowsOnTheWearer() throws Exception {
        wearing(steve, "BOW_REDUCTION:50");
        host.hit(host.shoot(alex), steve, 10);
        // Half of 10 is taken off, so Steve goes from 20 to 15.
        assertEquals(15, steve.getHealth(), 0.001);
        testSet(List.of("BOW_REDUCTION:100"), List.of());
        host.hit(host.shoot(alex), steve, 10);
        // At 100 percent the arrow does no damage, so health stays at 15.
        assertEquals(15, steve.getHealth(), 0.001);
    }

    @Test
    void dodgeCancelsTheHitWithAMessage() throws Exception {
        wearing(steve, "DODGE:100:&aDodged!");
        // With a chance of 100 every hit is dodged; the damage event is cancelled and the third
        // field, with its colour codes, is sent to the wearer.
        assertTrue(host.hit(alex, steve, 10).isCancelled());
        assertEquals(20, steve.getHealth());
        assertTrue(said(steve).contains("Dodged!"));
    }

    @Test
    void healRestoresHealthWhenHit() throws Exception {
        // the 1..100 roll must be below the chance
        wearing(steve, "HEAL:101:4:4");
        steve.setHealth(10);
        host.hit(alex, steve, 2);
        // Health 10 minus the 2 damage is 8, and the heal of 4 brings it to 12.
        assertEquals(12, steve.getHealth());
    }

    @Test
    void healthRaisesMaxHealthWhileWorn() throws Exception {
        wearing(steve, "HEALTH:10");
        // HEALTH:10 adds 10 to the default maximum of 20, and taking the helmet off brings it back
        // to 20.
        assertEquals(30, steve.getMaxHealth());
        takeOff();
        assertEquals(20, steve.getMaxHealth());
    }

    @Test
    void hungerLossKeepsTheFoodBarFull() throws Exception {
        wearing(steve, "HUNGER_LOSS");
        steve.setFoodLevel(16);
        assertTrue(cancelled(new FoodLevelChangeEvent(steve, 15)));
        // The drop from 16 to 15 is cancelled and the food level is also raised to 20, not just
        // held at 16.
        assertEquals(20, steve.getFoodLevel());
    }

    @Test
    void flyLetsTheWearerFlyUntilAPieceComesOff() throws Exception {
        wearing(steve, "FLY");
        // Flight is switched on, not merely allowed, as soon as the set is worn.
        assertTrue(steve.isFlying());
        takeOff();
        assertFalse(steve.isFlying());
        assertFalse(steve.getAllowFlight());
        // Flight allowed by hand after the set is gone survives taking off the chestplate from
        // slot 38 into slot 21, so removing a piece of an already broken set leaves the permission
        // alone.
        steve.setAllowFlight(true);
        host.click(steve, 38);
        host.click(steve, 21);
        assertTrue(steve.getAllowFlight());
    }

    @Test
    void potionApplyGivesTheEffectUntilTheSetComesOff() throws Exception {
        wearing(steve, "POTION:SPEED:2:APPLY");
        // Level 2 shows up as amplifier 1, since potion amplifiers count from zero.
        assertEquals(1, steve.getActivePotionEffects().stream().filter(e -> e.getType() == PotionEffectType.SPEED).findFirst().orElseThrow().getAmplifier());
        takeOff();
        assertFalse(steve.hasPotionEffect(PotionEffectType.SPEED));
    }

    @Test
    void potionOnAttackAndDefenseAffectsTheOtherPlayer() throws Exception {
        wearing(steve, "POTION:SLOW:1:ATTACK:VICTIM:5", "POTION:REGENERATION:1:DEFENSE:VICTIM:5");
        host.hit(steve, alex, 1);
        assertTrue(alex.hasPotionEffect(PotionEffectType.SLOW));
        host.hit(alex, steve, 1);
        assertTrue(alex.hasPotionEffect(PotionEffectType.REGENERATION));
        // On ATTACK the VICTIM is the player Steve hits; on DEFENSE the VICTIM is Alex, who hit
        // Steve, so the wearer ends up with no effects.
        assertTrue(steve.getActivePotionEffects().isEmpty());
    }

    @Test
    void commandRunsOnApplyUnapplyAttackAndDefense() throws Exception {
        // {PLAYER} expands to the wearer and {TARGET} to the other player in the fight; the field
        // after the command picks when it runs, and DEFENSE with TARGET sends the crate to Alex.
        wearing(steve, "COMMAND:ea omni {PLAYER} 7:APPLY", "COMMAND:ea extractor {PLAYER} 9:UNAPPLY",
                "COMMAND:ea heroic {PLAYER} 11:ATTACK", "COMMAND:ea crate {TARGET} armor:DEFENSE:TARGET");
        // The APPLY command has already run on equipping, before any hit.
        assertTrue(has(steve, "omni-gem"));
        host.hit(steve, alex, 1);
        assertTrue(has(steve, "heroic-armor-upgrade"));
        host.hit(alex, steve, 1);
        assertTrue(has(alex, "armor-crate"));
        assertFalse(has(steve, "armor-crate") || has(steve, "crystal_extractor"));
        takeOff();
        // The UNAPPLY command runs only when the set comes off; the check before takeOff shows no
        // extractor yet.
        assertTrue(has(steve, "crystal_extractor"));
        assertFalse(has(alex, "omni-gem") || has(alex, "heroic-armor-upgrade") || has(alex, "crystal_extractor"));
    }

    @Test
    void blessStripsNegativeEffects() throws Exception {
        wearing(steve, "BLESS");
        steve.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 1000, 0));
        // Within 60 ticks the blindness is removed while the set is worn; after takeOff the same
        // effect survives 60 ticks.
        host.tick(60);
        assertFalse(steve.hasPotionEffect(PotionEffectType.BLINDNESS));
        takeOff();
        steve.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 1000, 0));
        host.tick(60);
        assertTrue(steve.hasPotionEffect(PotionEffectType.BLINDNESS));
    }

    @Test
    void galaxyCyclesTheColourOfLeatherPieces() throws Exception {
        // The set uses leather pieces so each carries a LeatherArmorMeta colour to compare; the
        // diamond test set would have none.
        StringBuilder yaml = new StringBuilder("Required-Items: 4\nEffects: [\"GALAXY\"]\n");
        for (String piece : new String[]{"Helmet", "Chestplate", "Leggings", "Boots"}) {
            yaml.append(piece).append(":\n  material: LEATHER_").append(piece.toUpperCase()).append("\n  name: \"Galaxy\"\n");
        }
        write("armor/galaxy.yml", yaml.toString());
        host.command(host.getConsole(), "/ea reload");
        host.command(host.getConsole(), "/ea give Steve galaxy A");
        host.wear(steve);
        host.tick(20);
        Color before = ((LeatherArmorMeta) steve.getInventory().getHelmet().getItemMeta()).getColor();
        host.tick(5);
        // The colour read after equipping differs 5 ticks later, so it keeps changing while worn.
        assertNotEquals(before, ((LeatherArmorMeta) steve.getInventory().getHelmet().getItemMeta()).getColor());
        takeOff();
        // Slot 38 is the chestplate, still worn after the helmet came off; with the set broken its
        // colour stays the same across 5 ticks.
        Color after = ((LeatherArmorMeta) steve.getInventory().getItem(38).getItemMeta()).getColor();
        host.tick(5);
        assertEquals(after, ((LeatherArmorMeta) steve.getInventory().getItem(38).getItemMeta()).getColor());
    }

    @Test
    void particlePlaysOnEquipAttackAndDefense() throws Exception {
        wearing(steve, "PARTICLE:ring:HEART:1:APPLY:PLAYER", "PARTICLE:burst:FLAME:3:ATTACK:VICTIM", "PARTICLE:burst:SPELL_WITCH:2:DEFENSE:PLAYER");
        List<String> played = host.getWorld().getPlayed();
        List<String[]> ring = played.stream().filter(particle -> particle.startsWith("particle HEART"))
                .map(particle -> particle.substring(particle.indexOf(" at ") + 4).split(",")).collect(Collectors.toList());
        // The ring's point count must be a whole multiple of 72, so a partial ring fails.
        assertEquals(0, ring.size() % 72);
        // 72 points 5 degrees apart on a ring 5 blocks around the wearer at 0.5, 0.5
        for (int point = 0; point < ring.size(); point++) {
            double angle = Math.toRadians(5 * (point % 72));
            // Point n sits at 5n degrees, with x = 0.5 + 5 sin and z = 0.5 + 5 cos; point 18, at
            // 90 degrees, lands at x 5.5, z 0.5.
            assertEquals(0.5 + 5 * Math.sin(angle), Double.parseDouble(ring.get(point)[0]), 0.01);
            assertEquals(0.5 + 5 * Math.cos(angle), Double.parseDouble(ring.get(point)[2]), 0.01);
        }
        played.clear();
        host.hit(steve, alex, 1);
        // When Steve hits, only the ATTACK particle, with its count of 3, is recorded.
        assertEquals(List.of("particle FLAME x3 at 0.50,64.00,0.50"), played);
        played.clear();
        host.hit(alex, steve, 1);
        // When Steve is hit, only the DEFENSE particle plays, so ATTACK and DEFENSE triggers do
        // not overlap.
        assertEquals(List.of("particle SPELL_WITCH x2 at 0.50,64.00,0.50"), played);
    }

    @Test
    void dropsMultiplyAKillsDrops() throws Exception {
        wearing(steve, "DROPS:2");
        // Two bones become 6 under DROPS:2, the original amount times 1 + 2.
        assertEquals(6, kill().getDrops().get(0).getAmount());
    }

    @Test
    void expMultipliesAKillsExp() throws Exception {
        wearing(steve, "EXP:1");
        // The kill's 7 exp becomes 14 under EXP:1, the original times 1 + 1.
        assertEquals(14, kill().getDroppedExp());
    }

    @Test
    void fishGivesExtraFish() throws Exception {
        wearing(steve, "FISH:2");
        Entity fish = host.getWorld().dropItem(steve.getLocation(), new ItemStack(Material.COD));
        call(new PlayerFishEvent(steve, fish, PlayerFishEvent.State.CAUGHT_FISH));
        ItemStack extra = steve.getInventory().getItem(0);
        assertEquals(Material.COD, extra.getType());
        assertEquals(2, extra.getAmount());
        // The extra stack of 2 goes into slot 0 while the caught item entity still holds its
        // single fish.
        assertEquals(1, ((Item) fish).getItemStack().getAmount());
    }

    @Test
    void durabilityCancelsWearOnASetPiece() throws Exception {
        wearing(steve, "DURABILITY:100");
        // A wear event on a worn set piece is cancelled at DURABILITY:100, just as the hand-built
        // FALL damage event below is cancelled by FALL.
        assertTrue(cancelled(new PlayerItemDamageEvent(steve, steve.getInventory().getHelmet(), 1)));
    }

    @Test
    void fallCancelsFallDamage() throws Exception {
        wearing(steve, "FALL");
        assertTrue(cancelled(new EntityDamageEvent(steve, DamageCause.FALL, 5)));
    }

    @Test
    void smiteStrikesNearbyEntities() throws Exception {
        wearing(steve, "SMITE:100:3:4:0");
        HostLiving zombie = zombie();
        host.hit(alex, steve, 1);
        assertEquals(16, zombie.getHealth());
        assertEquals(16, alex.getHealth());
        // Both the zombie and Alex, near Steve, fall from 20 to 16 (4 damage each) when he is hit,
        // and a lightning strike is recorded at Steve's block.
        assertTrue(host.getWorld().getPlayed().contains("lightning at 0,64,0"));
    }

    @Test
    void bomberTntFreezesNearbyPlayersInsteadOfExploding() throws Exception {
        wearing(steve, "BOMBER:100:0");
        host.hit(alex, steve, 1);
        TNTPrimed tnt = spawned(TNTPrimed.class);
        assertTrue(cancelled(new EntityExplodeEvent(tnt, tnt.getLocation(), new ArrayList<>(), 1F)));
        assertEquals(0F, alex.getWalkSpeed());
        // The TNT spawned by the hit does not blow up: its explode event is cancelled and Alex's
        // walk speed drops to 0, while the wearer keeps the default 0.2.
        assertEquals(0.2F, steve.getWalkSpeed());
        // a second TNT while Alex is still frozen
        host.hit(alex, steve, 1);
        host.tick(120);
        // After 120 ticks Alex walks at 0.2 again even though he was hit a second time while
        // frozen.
        assertEquals(0.2F, alex.getWalkSpeed());
    }

    @Test
    void snowifyRainsSnowballsThatGiveThePotion() throws Exception {
        wearing(steve, "SNOWIFY:100:0:SLOW:1");
        host.hit(steve, alex, 1);
        // The snowballs come from Steve's hit; one striking Alex gives SLOW and plays the snow
        // step sound.
        host.hit(spawned(Snowball.class), alex, 1);
        assertTrue(alex.hasPotionEffect(PotionEffectType.SLOW));
        assertTrue(host.getWorld().getPlayed().contains("effect STEP_SOUND SNOW_BLOCK"));
        // While the effect's snow is still falling, a snowball hitting the wearer is cancelled,
        // even one the test spawned itself.
        assertTrue(host.hit(host.getWorld().spawn(steve.getLocation(), Snowball.class), steve, 1).isCancelled());
        // the rest of the snow has landed on the ground
        host.tick(100);
        assertFalse(host.hit(host.getWorld().spawn(steve.getLocation(), Snowball.class), steve, 1).isCancelled());
    }

    @Test
    void suffocateBlocksDamagePlayersWhereTheyLand() throws Exception {
        wearing(steve, "SUFFOCATE:100:2:3");
        host.hit(alex, steve, 1);
        FallingBlock block = spawned(FallingBlock.class);
        block.teleport(alex.getLocation());
        assertTrue(cancelled(new EntityChangeBlockEvent(block, host.getWorld().getBlockAt(alex.getLocation()), Material.STONE)));
        assertEquals(17, alex.getHealth());
        // The block landing on Alex is not placed because the change-block event is cancelled;
        // Alex takes 3 damage, 20 to 17, and Steve lost only the 1 from Alex's hit.
        assertEquals(19, steve.getHealth());
    }

    @Test
    void warpTeleportsTheWearerBehindTheDamager() throws Exception {
        wearing(steve, "WARP:100");
        // Moving Alex away from Steve shows the warp goes relative to Alex, not to a spot near
        // Steve's old place.
        alex.teleport(new Location(host.getWorld(), 10.5, 64, 0.5, 0, 0));
        host.hit(alex, steve, 1);
        // yaw 0 faces +z, so behind Alex is one block towards -z
        Location at = steve.getLocation();
        assertEquals(10.5, at.getX(), 0.001);
        assertEquals(-0.5, at.getZ(), 0.001);
    }

    @Test
    void webShowsFakeCobwebsForTheDuration() throws Exception {
        wearing(steve, "WEB:100:2:3");
        host.hit(alex, steve, 1);
        // The cobweb is a fake block that only Alex is sent, keyed by Steve's block 0,64,0, and it
        // is gone within 60 ticks.
        assertEquals(Material.COBWEB, alex.getFakeBlocks().get("0,64,0"));
        host.tick(60);
        assertTrue(alex.getFakeBlocks().isEmpty());
    }

    @Test
    void halloweenPumpkinSwapsTheHitPlayersHelmet() throws Exception {
        wearing(steve, "HALLOWEEN_PUMPKIN:100:2");
        alex.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        host.hit(steve, alex, 1);
        assertEquals(Material.JACK_O_LANTERN, alex.getInventory().getHelmet().getType());
        host.tick(40);
        // The iron helmet, swapped for a jack o'lantern by the hit, is back within 40 ticks.
        assertEquals(Material.IRON_HELMET, alex.getInventory().getHelmet().getType());
    }

    @Test
    void halloweenPumpkinStaysOnUntilItsTimeAndASecondOneKeepsTheHelmet() throws Exception {
        wearing(steve, "HALLOWEEN_PUMPKIN:100:2");
        alex.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        host.hit(steve, alex, 1);
        host.tick(20);
        // A second hit 20 ticks in does not reset the swap: the helmet still comes back 40 ticks
        // after the first hit.
        host.hit(steve, alex, 1);
        host.click(alex, 39);
        assertEquals(Material.JACK_O_LANTERN, alex.getInventory().getHelmet().getType());
        // While the pumpkin is on, Alex cannot click it off and an unequip ArmorEquipEvent for it
        // is cancelled.
        assertTrue(cancelled(new ArmorEquipEvent(alex, alex.getInventory().getHelmet(), null)));
        host.tick(20);
        assertEquals(Material.IRON_HELMET, alex.getInventory().getHelmet().getType());
        // the second pumpkin's time runs out with the helmet already back
        host.tick(20);
        assertEquals(Material.IRON_HELMET, alex.getInventory().getHelmet().getType());
    }

    @Test
    void disableEnchantCancelsThatEnchant() throws Exception {
        wearing(steve, "DISABLE_ENCHANT:100:Lifesteal");
        assertTrue(cancelled(new EnchantActivationEvent(steve, new CustomEnchant("Lifesteal", "LEGENDARY"))));
        // Only the enchant named in the effect is blocked; another enchant in the same group
        // passes.
        assertFalse(cancelled(new EnchantActivationEvent(steve, new CustomEnchant("Other", "LEGENDARY"))));
    }

    @Test
    void disableGroupCancelsThatGroupsEnchants() throws Exception {
        wearing(steve, "DISABLE_GROUP:100:LEGENDARY");
        assertTrue(cancelled(new EnchantActivationEvent(steve, new CustomEnchant("Lifesteal", "LEGENDARY"))));
        // Every LEGENDARY enchant is blocked and the same name in SIMPLE passes, so the match is
        // on the group.
        assertFalse(cancelled(new EnchantActivationEvent(steve, new CustomEnchant("Lifesteal", "SIMPLE"))));
    }

    @Test
    void aHandlerRegisteredNotToAlwaysRunStillRuns() {
        List<Event> seen = new ArrayList<>();
        Effect.registerEvent(FoodLevelChangeEvent.class, seen::add, false, EventPriority.NORMAL);
        call(new FoodLevelChangeEvent(steve, 15));
        // With false as the third argument and no set worn, the handler still gets the event
        // exactly once.
        assertEquals(1, seen.size());
    }

    @Test
    void bossDamageRaisesHitsOnThatBoss() throws Exception {
        wearing(steve, "BOSS_DAMAGE:50:Titan");
        HostLiving boss = zombie();
        EliteBossesAPI.getAPI().getActiveBosses().put(boss.getUniqueId(), new Boss("Titan"));
        host.hit(steve, boss, 10);
        // Listing the zombie as an active boss named Titan lets BOSS_DAMAGE:50:Titan apply: 10
        // becomes 15 and the zombie falls from 20 to 5.
        assertEquals(5, boss.getHealth(), 0.001);
    }

    @Test
    void heldWeaponEffectsApplyWithoutTheSet() throws Exception {
        testSet(List.of(), List.of("DAMAGE:50"));
        host.command(host.getConsole(), "/ea give Steve test W");
        host.hold(steve, 0);
        host.hit(steve, alex, 10);
        // The set has no armor effects and nothing is worn, so the sword held from slot 0 alone
        // raises 10 to 15.
        assertEquals(5, alex.getHealth(), 0.001);
    }

    @Test
    void modifierOnAWornPieceApplies() throws Exception {
        // The modifier is limited to ARMOR pieces of the set test and carries the only damage
        // effect, since testSet is called with none.
        write("modifiers/boost.yml", "Name: Boost\nMaterial: PAPER\nAdded-Lore: Boost\nEffects: [\"DAMAGE:50\"]\n"
                + "Settings:\n  armor-types: [ARMOR]\n  require-sets: [test]\n");
        testSet(List.of(), List.of());
        host.command(host.getConsole(), "/ea give Steve test H");
        host.command(host.getConsole(), "/ea modifier Steve boost 100");
        // The modifier from slot 1 goes onto the helmet in slot 0 before it is worn; Alex at 5
        // then shows its 50 percent boost.
        host.apply(steve, 1, 0);
        host.wear(steve);
        host.tick(20);
        host.hit(steve, alex, 10);
        assertEquals(5, alex.getHealth(), 0.001);
    }
}
