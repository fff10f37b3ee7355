/*
 * Wires the mod's gameplay hooks for its curio modules and effects into game events. Login
 * handlers add configured gem slots, and break events let worn modules mine extra blocks and earn
 * energy. A per-tick player handler keeps N-energy capacity, regeneration, booting drain and
 * attribute modifiers in step with worn items and active effects. It syncs energy to the client
 * with network packets. Anvil handlers turn modules, upgrade items and gems into leveled or
 * renamed outputs. N_ENERGY and MAX_N_ENERGY are player data shared by these handlers: only
 * onPlayerTick sets the maximum, which onBlockBreak and the regeneration code read.
 */
package com.dralavan.TroveGeode.Event;

import com.dralavan.TroveGeode.Block.GeodeBlocks;
import com.dralavan.TroveGeode.Config;
import com.dralavan.TroveGeode.Effect.BerserkBattlerEffect;
import com.dralavan.TroveGeode.GeodeItems;
import com.dralavan.TroveGeode.Item.GemItem;
import com.dralavan.TroveGeode.NetWork.GeodeNet;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@EventBusSubscriber
public class GeodeEvents {

    /**
     * Set while onBlockBreak breaks the extra blocks; each destroyBlock call can raise another
     * break event, and this flag stops those nested events from starting another area break.
     */
    private static boolean eventProgress;

    /**
     * Adds transient Curios slot modifiers for the four gem types and their enchant slots, using
     * counts from the common config. Transient modifiers are not saved with the player, so they
     * are re-added on every login. ADD_VALUE adds the config number to each slot type's base
     * count.
     */
    @SubscribeEvent

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() != null) {
            CuriosApi.getCuriosInventory(event.getEntity()).ifPresent(inventory -> {
                inventory.addTransientSlotModifier("gem_water",
                        ResourceLocation.parse("gem_water"), Config.COMMON.GEM_WATER_SLOT.get(), AttributeModifier.Operation.ADD_VALUE);
                inventory.addTransientSlotModifier("gem_water_enchant",
                        ResourceLocation.parse("gem_water_enchant"), Config.COMMON.GEM_WATER_ENCHANT_SLOT.get(), AttributeModifier.Operation.ADD_VALUE);
                inventory.addTransientSlotModifier("gem_air",
                        ResourceLocation.parse("gem_air"), Config.COMMON.GEM_AIR_SLOT.get(), AttributeModifier.Operation.ADD_VALUE);
                inventory.addTransientSlotModifier("gem_air_enchant",
                        ResourceLocation.parse("gem_air_enchant"), Config.COMMON.GEM_AIR_ENCHANT_SLOT.get(), AttributeModifier.Operation.ADD_VALUE);
                inventory.addTransientSlotModifier("gem_fire",
                        ResourceLocation.parse("gem_fire"), Config.COMMON.GEM_FIRE_SLOT.get(), AttributeModifier.Operation.ADD_VALUE);
                inventory.addTransientSlotModifier("gem_fire_enchant",
                        ResourceLocation.parse("gem_fire_enchant"), Config.COMMON.GEM_FIRE_ENCHANT_SLOT.get(), AttributeModifier.Operation.ADD_VALUE);
                inventory.addTransientSlotModifier("gem_cosmic",
                        ResourceLocation.parse("gem_cosmic"), Config.COMMON.GEM_COSMIC_SLOT.get(), AttributeModifier.Operation.ADD_VALUE);
                inventory.addTransientSlotModifier("gem_cosmic_enchant",
                        ResourceLocation.parse("gem_cosmic_enchant"), Config.COMMON.GEM_COSMIC_ENCHANT_SLOT.get(), AttributeModifier.Operation.ADD_VALUE);
            });
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player.level().isClientSide) {
            return;
        }
        Level level = (Level) event.getLevel();
        int omniLevel = 0;
        int addtion = 0;
        // Each worn omni module adds up to two energy (level 3 and level 7), and each one at level
        // 9 or higher counts toward omniLevel, which controls the area break below.
        List<SlotResult> map = GetCuriosItems(GeodeItems.OMNI_ITEM.get(), player);
        if (map != null && !map.isEmpty()) {
            for (SlotResult slot : map) {
                int level_ = slot.stack().getOrDefault(GeodeItems.GEODE_LEVEL.get(), 0);
                if (level_ >= 3) addtion++;
                if (level_ >= 7) addtion++;
                if (level_ >= 9) omniLevel++;
            }
        }

        // Only the first N-charge module found is read here; it adds one energy at level 3 and
        // another at level 8, so a level 8 module gives 2.
        map = GetCuriosItems(GeodeItems.N_CHARGE_ITEM.get(), player);
        if (map != null && !map.isEmpty()) {
            int level_ = map.getFirst().stack().getOrDefault(GeodeItems.GEODE_LEVEL, 0);
            if (level_ >= 3) addtion++;
            if (level_ >= 8) addtion++;
        }

        // Area break needs at least one level 9 omni module and sneaking; the flag check skips
        // break events that this loop itself caused.
        if (omniLevel > 0 && player.isShiftKeyDown() && (!eventProgress)) {
            eventProgress = true;
            // The face hit by a 10-block look ray picks the plane to mine. A block broken from
            // above (step Y of 1) leaves doX and doZ true and doY false, so the loop covers a flat
            // 3x3 horizontal layer around the hit block.
            BlockHitResult raycast = RaytraceFromEntity(player, 10D, false);
            Direction face = raycast.getDirection();
            boolean doX = face.getStepX() == 0;
            boolean doY = face.getStepY() == 0;
            boolean doZ = face.getStepZ() == 0;
            int range = 1;
            Vec3i beginDiff = new Vec3i(doX ? -range : 0, doY ? -1 : 0, doZ ? -range : 0);
            Vec3i endDiff = new Vec3i(doX ? range : 0, doY ? 1 : 0, doZ ? range : 0);
            for (int x = beginDiff.getX(); x <= endDiff.getX(); x++) {
                for (int y = beginDiff.getY(); y <= endDiff.getY(); y++) {
                    for (int z = beginDiff.getZ(); z <= endDiff.getZ(); z++) {
                        BlockPos blockPos = event.getPos().offset(x, y, z);
                        // With one qualifying omni module, only blocks whose centres are at most 1
                        // away from the hit block pass, meaning the four face-adjacent blocks in
                        // the plane (diagonals are about 1.41 away). With two or more, the whole
                        // 3x3 plane is broken.
                        if (omniLevel>1 || !(blockPos.getCenter().distanceTo(event.getPos().getCenter()) > 1D)) {
                            BlockState state = level.getBlockState(blockPos);
                            // Block states are shared instances, so this identity check passes
                            // only for the exact same block with the same properties. The hit block
                            // itself is already being broken and is skipped.
                            if (state != event.getState() || blockPos.equals(event.getPos())) {
                                continue;
                            }
                            ((ServerPlayer) player).gameMode.destroyBlock(blockPos);
                        }
                    }
                }
            }
            // Cleared only after the whole loop, so every nested break event raised by
            // destroyBlock sees the flag as set.
            eventProgress = false;
        }
        // Energy earned from breaking is capped at the maximum that onPlayerTick stores. For
        // example, 38 energy plus 3 with a maximum of 40 stores 40.
        if (addtion > 0) {
            //Add n_energy
            player.setData(GeodeItems.N_ENERGY, Math.min(player.getData(GeodeItems.N_ENERGY) + addtion, player.getData(GeodeItems.MAX_N_ENERGY)));
        }

    }

    /**
     * Casts pick's result straight to BlockHitResult; onBlockBreak calls this with a 10-block
     * range and without fluids, and reads only the hit face.
     */
    public static BlockHitResult RaytraceFromEntity(Entity e, double distance, boolean fluids) {
        return (BlockHitResult) e.pick(distance, 1f, fluids);
    }

    private static void breakExtraBlock(ServerLevel level, BlockPos pos, Player player, ItemStack tool) {
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);

        // 生成掉落物
        List<ItemStack> drops = Block.getDrops(state, level, pos, blockEntity, player, tool);

        // 移除方块
        level.removeBlock(pos, false);

        // 直接生成掉落物实体
        for (ItemStack drop : drops) {
            Block.popResource(level, pos, drop);
        }
    }

    private static boolean isBreakable(BlockState state) {
        return state.getDestroySpeed(null, null) >= 0;
    }

    /**
     * Multiplies the current break speed by a factor built from two sources that add together:
     * airborne rocket boots give +0.5 at level 2 and another +0.5 at level 8, and a thump effect
     * amplifier gives +0.15 at 2 and +0.15 at 3. Level 8 boots in the air with amplifier 3 give 1
     * + 1.0 + 0.3 = 2.3 times speed.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        List<SlotResult> map = GetCuriosItems(GeodeItems.ROCKET_BOOTS.get(), player);
        float mining = 1f;
        // The boots bonus applies only when the player is off the ground.
        if (!(map == null || map.isEmpty() || event.getEntity().onGround())) {
            int level = map.getFirst().stack().getOrDefault(GeodeItems.GEODE_LEVEL, 0);
            if (level >= 2) mining += 0.5f;
            if (level >= 8) mining += 0.5f;
        }
        if (player.hasEffect(GeodeItems.THUMP_EFFECT)) {
            int amp = player.getEffect(GeodeItems.THUMP_EFFECT).getAmplifier();
            if (amp >= 2) mining += 0.15f;
            if (amp >= 3) mining += 0.15f;
        }
        event.setNewSpeed(event.getNewSpeed() * mining);
    }

    static boolean canBoot = false;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // When a smithing menu's result slot holds the meta upgrade display item, it is cleared
        // every tick, so that item is never left in the result slot at the end of a tick.
        if (player.containerMenu instanceof SmithingMenu menu &&
                BuiltInRegistries.ITEM.getKey(menu.getSlot(3).getItem().getItem()).toString().equals("geode:meta_upgrade_display")) {
            menu.setItem(3, 0, ItemStack.EMPTY);
        }

        // Energy gained per regeneration step: 1 by default, +1 at N-charge level 2, +1 at level
        // 6, and +1 more from a path effect with amplifier 4 or higher, for at most 4.
        int changeCount = 1;
        List<SlotResult> map = GetCuriosItems(GeodeItems.N_CHARGE_ITEM.get(), player);
        if (!(map == null || map.isEmpty() || map.getFirst() == null)) {
            ItemStack stack = map.getFirst().stack();
            // Capacity starts at 20 and rises to 24, 28, 32 and 40 at levels 1, 5, 7 and 9. This
            // part runs on both sides, so client and server each compute their own maximum.
            int max_charge = 20;
            int level = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
            if (level >= 1) max_charge += 4;
            if (level >= 2) changeCount++;
            if (level >= 5) max_charge += 4;
            if (level >= 6) changeCount++;
            if (level >= 7) max_charge += 4;
            if (level >= 9) max_charge += 8;
            player.setData(GeodeItems.MAX_N_ENERGY,max_charge);
        } else {
            // Without an N-charge module the capacity is 0, and the clamp below then drops any
            // stored energy to 0 at the next 20-tick check.
            player.setData(GeodeItems.MAX_N_ENERGY, 0);
        }
        if (!player.level().isClientSide) {
            map = GetCuriosItems(GeodeItems.ROCKET_BOOTS.get(), player);
            // Energy spent per 20-tick step while booting: 4, one less at boots levels 3, 6 and 9,
            // so a level 9 pair costs 1. At level 5 or higher, fall distance is reset every tick,
            // which removes fall damage.
            int reduce = 4;
            if (!(map == null || map.isEmpty())) {
                int level = map.getFirst().stack().getOrDefault(GeodeItems.GEODE_LEVEL, 0);
                if (level >= 3) reduce--;
                if (level >= 5) player.fallDistance = 0;
                if (level >= 6) reduce--;
                if (level >= 9) reduce--;
            }

            // Each bonus uses its own modifier id built from this base, so barrier and path
            // modifiers are added and removed independently.
            ResourceLocation id = ResourceLocation.parse("geode_speed");
            AttributeInstance speedAttribute = player.getAttribute(Attributes.MOVEMENT_SPEED);
            AttributeInstance jumpAttribute = player.getAttribute(Attributes.JUMP_STRENGTH);
            if (!(speedAttribute == null || jumpAttribute == null)) {
                map = GetCuriosItems(GeodeItems.BARRIER_GENERATOR.get(), player);
                // The barrier speed bonus lasts while the player has absorption and wears a
                // barrier generator; the last generator found sets the value, 0.3 at level 2 and
                // 0.6 at level 7, added as a multiple of base speed.
                if (player.hasEffect(MobEffects.ABSORPTION) && !(map == null || map.isEmpty())) {
                    // Added only when absent, so the value stays as first computed until
                    // absorption ends and the modifier is removed.
                    if (speedAttribute.getModifier(id.withPrefix("_barrier")) == null) {
                        ItemStack stack = map.getLast().stack();
                        int level = stack.getOrDefault(GeodeItems.GEODE_LEVEL, 0);
                        float speedValue = 0;
                        if (level >= 2) speedValue += 0.3f;
                        if (level >= 7) speedValue += 0.3f;
                        speedAttribute.addTransientModifier(new AttributeModifier(id.withPrefix("_barrier"),
                                speedValue, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
                    }
                } else {
                    speedAttribute.removeModifier(id.withPrefix("_barrier"));
                }

                // A path effect also raises the regeneration step when its amplifier is at least
                // 4. Its jump bonus starts at 0.4 and gains 0.1 at amplifiers 2 and 5. Its speed
                // bonus starts at 0.4 and reaches 0.56 at 3 and 0.8 at 6.
                if (player.hasEffect(GeodeItems.PATH_EFFECT)) {
                    if (player.getEffect(GeodeItems.PATH_EFFECT).getAmplifier() >= 4) changeCount++;
                    // Both path modifiers are added together and checked only through the speed
                    // one, so a stronger effect arriving while they exist keeps the older values
                    // until the effect ends.
                    if (speedAttribute.getModifier(id.withPrefix("_path_speed")) == null) {
                        int level = player.getEffect(GeodeItems.PATH_EFFECT).getAmplifier();
                        float speedValue = 0.4f;
                        float jump = 0.4f;
                        if (level >= 2) jump += 0.1f;
                        if (level >= 3) speedValue += 0.16f;
                        if (level >= 5) jump += 0.1f;
                        if (level >= 6) speedValue += 0.24f;
                        jumpAttribute.addTransientModifier(new AttributeModifier(id.withPrefix("_path_jump"),
                                jump, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
                        speedAttribute.addTransientModifier(new AttributeModifier(id.withPrefix("_path_speed"),
                                speedValue, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
                    }
                } else {
                    jumpAttribute.removeModifier(id.withPrefix("_path_jump"));
                    speedAttribute.removeModifier(id.withPrefix("_path_speed"));
                }
            }

            // Every 5 ticks, standing in a geode path block refreshes a 60-tick path effect, so
            // the bonus lasts up to 3 seconds after leaving the path.
            if (player.tickCount % 5 == 0) {
                BlockState stepState = player.getInBlockState();
                if (stepState.getBlock() == GeodeBlocks.GEODE_PATH.get()) {
                    player.addEffect(new MobEffectInstance(GeodeItems.PATH_EFFECT,60));
                }
            }

            // Every 300 ticks, each gem slot enchant named empyrean_barrier applies a 300-tick
            // barrier effect with amplifier 0, hidden particles and a visible icon, so it renews
            // just as it would run out.
            if (player.tickCount % 300 == 0) {
                for (GemEvents.GemEnchantData data : GemEvents.GetSlotEnchants(player)) {
                    if (data.enchant.equals("empyrean_barrier")){
                        player.addEffect(new MobEffectInstance(GeodeItems.EMPYREAN_BARRIER_EFFECT, 300,0, false, false, true));
                    }
                }
            }

            // Energy is updated once a second (every 20 ticks): it is drained while booting and
            // regenerated otherwise, clamped to capacity, then sent to the client.
            if (player.tickCount % 20 == 0) {
                int max_n_charge = player.getData(GeodeItems.MAX_N_ENERGY);
                int n_charge = player.getData(GeodeItems.N_ENERGY);
                boolean isBoot = player.getData(GeodeItems.BOOTING);

                if (isBoot) {

                    // When the drain cannot be paid, the client is told to stop booting; the
                    // stored value is then read again because ReduceNCharge may have changed it.
                    if (!ReduceNCharge(player, reduce))
                        PacketDistributor.sendToPlayer((ServerPlayer) player, new GeodeNet.Booting(false));
                    n_charge = player.getData(GeodeItems.N_ENERGY);
                } else {
                    canBoot = true;

                    // Below 30% health, 2 extra energy is counted before the capacity check. For
                    // example, capacity 24, stored 10, step 2 and low health give 14.
                    if (player.getHealth() < player.getMaxHealth() * 0.3f)
                        n_charge += 2;

                    if (n_charge < max_n_charge) {
                        n_charge += changeCount;
                        player.setData(GeodeItems.N_ENERGY, n_charge);
                    }
                }
                // Catches overshoot from the regeneration step or a lowered capacity. For example,
                // capacity 24, stored 23 and a step of 3 give 26, which is stored as 24.
                if (n_charge > max_n_charge) {
                    n_charge = max_n_charge;
                    player.setData(GeodeItems.N_ENERGY, n_charge);
                }

                PacketDistributor.sendToPlayer((ServerPlayer) player, new GeodeNet.NChanger(n_charge));

            }
        }
    }

    /**
     * Shared by the expired and removed handlers; when a berserk battler effect ends on a player,
     * the matching removal in BerserkBattlerEffect runs.
     */
    public static void ExpiredEffect(MobEffectInstance effectInstance, LivingEntity entity) {
        // These events may carry no effect instance, so nothing is done then.
        if (effectInstance == null) return;
        if (effectInstance.getEffect().equals(GeodeItems.BERSERK_BATTLER_EFFECT)) {
            if (entity instanceof Player player) {
                BerserkBattlerEffect.RemoveBerserkBattler(player);
            }
        }
    }

    /**
     * Applies the berserk battler bonus through BerserkBattlerEffect with the incoming amplifier
     * when the effect is about to be applied to a player. Other entities are ignored.
     */
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() instanceof Player player) {
            MobEffectInstance effectInstance = event.getEffectInstance();
            if (effectInstance.getEffect().equals(GeodeItems.BERSERK_BATTLER_EFFECT)) {
                BerserkBattlerEffect.BerserkBattler(player, effectInstance.getAmplifier());
            }
        }
    }

    /**
     * Spends count energy and syncs the new value to the client. It returns true when paid, or
     * when the player is in creative mode, which costs nothing. Non-server players and too little
     * energy return false and leave energy unchanged; an exact match spends down to 0.
     */
    public static boolean ReduceNCharge(Player player, int count) {
        if (player instanceof ServerPlayer serverPlayer) {
            if (serverPlayer.gameMode.getGameModeForPlayer() == GameType.CREATIVE) {
                return true;
            }
            int energy = player.getData(GeodeItems.N_ENERGY);
            if (count <= energy){
                player.setData(GeodeItems.N_ENERGY, energy - count);
                PacketDistributor.sendToPlayer(serverPlayer, new GeodeNet.NChanger(energy - count));
                return true;
            }
        }
        return false;
    }

    /**
     * Applies one jet thrust: vertical speed gains Addtion but is held to at most 0.4, which also
     * lowers a faster upward speed to 0.4. Horizontal speed gains half of Addtion along the input
     * direction.
     */
    public static void Booting(Player player, float Addtion) {
        // 获取当前速度
        Vec3 currentVelocity = player.getDeltaMovement();
        // 垂直速度提升（有上限 0.4）
        double newY = Math.min(currentVelocity.y + Addtion, 0.4);
        // 获取玩家水平移动方向（基于WASD输入）
        Vec3 moveDirection = getMovementDirection(player);

        // 最大水平速度
        double maxSpeed = 0.8;

        // 计算新速度（在玩家移动方向上增加）
        double newX = currentVelocity.x + moveDirection.x * (Addtion * 0.5f);
        double newZ = currentVelocity.z + moveDirection.z * (Addtion * 0.5f);

        // 限制水平速度不超过最大值
        double horizontalSpeed = Math.sqrt(newX * newX + newZ * newZ);
        // Scales both components together so direction is kept. For example, x of 0.75 plus a 0.1
        // push is 0.85, which becomes 0.8.
        if (horizontalSpeed > maxSpeed) {
            newX = newX / horizontalSpeed * maxSpeed;
            newZ = newZ / horizontalSpeed * maxSpeed;
        }

        // 应用速度
        player.setDeltaMovement(newX, newY, newZ);
        spawnJetParticles(player);
    }

    /**
     * Places one flame at each foot: the cosine and sine of yaw give a sideways axis, and each
     * flame sits 0.2 to either side and 0.45 below the entity's Y, drifting downward at 0.1.
     */
    private static void spawnJetParticles(Player player) {
        // 计算脚部位置（玩家位置 + 偏移）
        float yaw = player.getYRot();
        float rad = (float) Math.toRadians(yaw);
        float rightX = (float) Math.cos(rad);
        float rightZ = (float) Math.sin(rad);

        double offset = 0.2; // 脚与身体中心的水平距离
        double footHeight = 0.45;

        // 左脚位置
        double leftLegX = player.getX() - rightX * offset;
        double leftLegZ = player.getZ() - rightZ * offset;

        // 右脚位置
        double rightLegX = player.getX() + rightX * offset;
        double rightLegZ = player.getZ() + rightZ * offset;
        player.level().addParticle(ParticleTypes.FLAME,
                leftLegX, player.getY() - footHeight, leftLegZ,
                0, -0.1, 0);
        player.level().addParticle(ParticleTypes.FLAME,
                rightLegX, player.getY() - footHeight, rightLegZ,
                0, -0.1, 0);
    }

    /**
     * Turns strafe (xxa) and forward (zza) input into a world-space unit vector with the same
     * rotation used for walking input. At yaw 0, forward input of 1 gives (0, 0, 1), which is
     * south.
     */
    private static Vec3 getMovementDirection(Player player) {
        // 获取玩家按键输入
        Vec3 input = new Vec3(player.xxa, 0, player.zza);

        // With no input there is no direction to normalise, so thrust stays purely vertical.
        if (input.lengthSqr() == 0) {
            return Vec3.ZERO; // 无水平输入时返回零向量
        }

        // 根据玩家Yaw（水平朝向）旋转输入方向
        float yaw = player.getYRot(); // Minecraft的Yaw：0=南，90=西，180=北，270=东
        float rad = (float) Math.toRadians(yaw);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        // 将输入方向转换到世界坐标系（基于玩家视角）
        double x = input.x * cos - input.z * sin;
        double z = input.x * sin + input.z * cos;

        // Normalising keeps diagonal input from pushing harder than straight input.
        return new Vec3(x, 0, z).normalize();
    }

    /**
     * Handles three independent anvil recipes: upgrading a module, charging a meta upgrade with
     * meta matter, and renaming a gem with a rarity colour.
     */
    @SubscribeEvent
    public static void AnvilUpgrade(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        if (left.is(ItemTags.create(ResourceLocation.parse("geode:module"))) && right.is(GeodeItems.META_UPGRADE)) {
            int baseLevel = left.getOrDefault(GeodeItems.GEODE_LEVEL.get(), 0);
            int upgradeLevel = right.getOrDefault(GeodeItems.GEODE_LEVEL.get(), 0);
            // An upgrade whose level is at least the module's raises the module by one level for 1
            // XP. A weaker one outputs the same level with a translated failure name for 0 XP.
            if (upgradeLevel >= baseLevel) {
                // A fresh stack of the same item, so only the level and an optional custom name
                // are set on the output.
                ItemStack stack = new ItemStack(left.getItem());
                stack.set(GeodeItems.GEODE_LEVEL, baseLevel + 1);
                if (event.getName() != null && !event.getName().isEmpty()) {
                    stack.set(DataComponents.CUSTOM_NAME, Component.literal(event.getName()));
                }
                event.setXpCost(1);
                event.setOutput(stack);
            } else {
                ItemStack stack = new ItemStack(left.getItem());
                stack.set(GeodeItems.GEODE_LEVEL, baseLevel);
                stack.set(DataComponents.CUSTOM_NAME, Component.translatable("geode.upgrade.fail"));
                event.setXpCost(0);
                event.setOutput(stack);
            }
        }
        // Each meta matter adds one level up to a cap of 8, and both the matter used and the XP
        // cost equal the levels added. At level 5 with 10 matter, 3 are used for level 8 and 3 XP.
        // At level 8 or above there is no output.
        if (left.is(GeodeItems.META_UPGRADE) && right.is(GeodeItems.META_MATTER)) {
            int baseLevel = left.getOrDefault(GeodeItems.GEODE_LEVEL.get(), 0);
            int maxCost = 8 - baseLevel;
            if (0 < maxCost) {
                int addtion = Math.min(right.getCount(), maxCost);
                ItemStack stack = new ItemStack(left.getItem());
                stack.set(GeodeItems.GEODE_LEVEL, baseLevel + addtion);
                if (event.getName() != null && !event.getName().isEmpty()) {
                    stack.set(DataComponents.CUSTOM_NAME, Component.literal(event.getName()));
                }
                event.setMaterialCost(addtion);
                event.setXpCost(addtion);
                event.setOutput(stack);
            }
        }
        // A gem alone in the left slot gets only a rename; copy keeps all its data, and the new
        // name is coloured by its rarity. No output is set without a name.
        if (left.is(ItemTags.create(ResourceLocation.parse("geode:gems"))) && right.isEmpty()) {
            ItemStack stack = left.copy();
            if (event.getName() != null && !event.getName().isEmpty()) {
                MutableComponent name = Component.literal(event.getName())
                        .withColor(GemItem.GetRarityColor(stack.getOrDefault(GeodeItems.GEM_RARITY, 0)));
                stack.set(DataComponents.CUSTOM_NAME, name);
                event.setOutput(stack);
            }
        }
    }

    @SubscribeEvent
    public static void onPickupXP(PlayerXpEvent.PickupXp event) {
        Player player = event.getEntity();
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.is(ItemTags.create(ResourceLocation.parse("geode:reliquarys"))) && stack.getDamageValue() != 0) {
                int value = event.getOrb().getValue();
                stack.setDamageValue(stack.getDamageValue() - value);
                break;
            }
        }
    }

    /**
     * Returns null when the player has no Curios inventory, and otherwise the slots holding the
     * item, which may be empty. Every caller here checks for both.
     */
    public static List<SlotResult> GetCuriosItems(Item item, Player player) {
        Optional<ICuriosItemHandler> maybeCuriosInventory = CuriosApi.getCuriosInventory(player);
        return maybeCuriosInventory.map(iCuriosItemHandler -> iCuriosItemHandler.findCurios(item))
                .orElse(null);
    }

    /**
     * A berserk battler effect that runs out on its own ends the bonus here.
     */
    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        ExpiredEffect(event.getEffectInstance(), event.getEntity());
    }

    /**
     * A berserk battler effect that is removed early, for example by milk or a command, ends the
     * bonus here in the same way.
     */
    @SubscribeEvent
    public static void onEffectRemove(MobEffectEvent.Remove event) {
        ExpiredEffect(event.getEffectInstance(), event.getEntity());
    }
}
