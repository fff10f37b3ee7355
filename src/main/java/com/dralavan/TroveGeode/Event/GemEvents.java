/*
 * Drives the gem curios from game events. Placing a carried gem on another slot gives it its
 * ability string. Kills, arrow spawns and hits then read the gems worn in Curios slots to add
 * damage, crits, effects, explosions and arrow rings. GetSlotEntries and GetSlotEnchants walk the
 * curio slots, and GetGemEntries parses each stack's ability string into GemData. GetGemsEntries
 * sums those into one stat array that CDValue and the damage handler read. Random rolls and
 * per-stack item cooldowns gate the enchant effects, and a Post damage handler strips the
 * LIGHT_EFFECT armor modifier after each hit.
 */
package com.dralavan.TroveGeode.Event;

import com.dralavan.TroveGeode.Config;
import com.dralavan.TroveGeode.Entity.GemArrowEntity;
import com.dralavan.TroveGeode.GeodeItems;
import com.dralavan.TroveGeode.Item.GemItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemStackedOnOtherEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

@EventBusSubscriber()
public class GemEvents {
    @SubscribeEvent
    public static void GemPickInitEvent(ItemStackedOnOtherEvent event){
        // The carried stack is the one being dropped onto another slot, so a gem gets its ability
        // the first time it is placed on something.
        ItemStack stack = event.getCarriedItem();
        //初始化
        if(stack.is(ItemTags.create(ResourceLocation.parse("geode:enchant_gems"))) && stack.getOrDefault(GeodeItems.GEM_ABILITY,"").equals("")){
            // The enchant tag is tested first, so a stack in both tags is set up as an enchant gem
            // (true), never as a plain gem. An empty ability string is what marks a gem as not yet
            // initialised, so an already-rolled gem is never re-rolled.
            GemItem.InitGemAbility(stack,true);
        }
        else if(stack.is(ItemTags.create(ResourceLocation.parse("geode:gems"))) && stack.getOrDefault(GeodeItems.GEM_ABILITY,"").equals("")){
            GemItem.InitGemAbility(stack,false);
        }
    }

    @SubscribeEvent
    public static void GemDeadEvent(LivingDeathEvent event){

        // Only kills whose direct entity is the player count, meaning melee; projectile kills have
        // the projectile as direct entity and skip all of this.
        if(event.getSource().getDirectEntity() instanceof Player player){

            // Each worn enchant gem rolls on its own, so two gems with the same enchant give two
            // independent 20% chances.
            for(GemEnchantData data : GetSlotEnchants(player)){
                if(data.enchant.equals("explosive_epilogue") && Math.random() <= 0.20f){
                    // Power 1 explosion at the victim with no block interaction, so it harms
                    // nearby entities without breaking terrain.
                    event.getEntity().level().explode(player,null,null,event.getEntity().position(),1,false,Level.ExplosionInteraction.NONE);
                }
                if(data.enchant.equals("pyrodisc") && Math.random() <= 0.20f){
                    // The cooldown is tracked through the player's item cooldowns for this gem
                    // stack, so a proc within the next 500 ticks does nothing; the 200-tick effect
                    // lasts 10 seconds.
                    if(!player.getCooldowns().isOnCooldown(data.stack)){
                        player.addEffect(new MobEffectInstance(GeodeItems.PYRODISC_EFFECT,200,0,false,false,true));
                        player.getCooldowns().addCooldown(data.stack,500);
                    }
                }
            }
        }

    }

    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof AbstractArrow arrow) {
            if (arrow.getOwner() instanceof Player player ) {
                // Scaling happens once per matching gem, so two volatile_velocity gems give 1.5 ×
                // 1.5 = 2.25 times the launch speed.
                for(GemEnchantData data : GetSlotEnchants(player)){
                    if(data.enchant.equals("volatile_velocity")){
                        Vec3 currentVelocity = arrow.getDeltaMovement();
                        Vec3 newVelocity = currentVelocity.scale(1.5);
                        arrow.setDeltaMovement(newVelocity);
                    }
                }

            }
        }
    }


    @SubscribeEvent
    public static void GemAttributeValueFix(LivingDamageEvent.Pre event){
        DamageSource source = event.getSource();
        Entity entity = source.getDirectEntity();
        LivingEntity endEntity = event.getEntity();
        // Starts from the damage already set for the event, so bonuses add to whatever earlier
        // handlers left.
        float value = event.getNewDamage();
        // Skips hits where the direct entity is the victim itself; attacker bonuses and victim
        // defences below both apply only to other sources.
        if(entity != endEntity){

            //远程伤害
            if(Config.COMMON.MAGIC_DAMAGE_ENHANCE.getAsBoolean() && entity instanceof ThrowableItemProjectile thrown){
                if(thrown.getOwner() instanceof Player player){
                    float[] attributes = GetGemsEntries(player);
                    // CDValue returns only the extra amount, so adding it keeps the original
                    // damage and stacks on top.
                    value += CDValue(player,attributes,value,true);
                    event.setNewDamage(value);
                }
            }
            else if(entity instanceof AbstractArrow arrow){
                if(arrow.getOwner() instanceof Player player){
                    float[] attributes = GetGemsEntries(player);


                    // Light penetration uses a diminishing curve L/(rate+L). With L = 25 and rate
                    // 75, armor counts at 1 - 25/100 = 0.75, and L = rate always halves it.
                    float lightEffect = 1f - (float)(attributes[6]/(Config.COMMON.LIGHT_EFFECT_RATE.getAsDouble() + attributes[6]));
                    //光环护甲部分
                    float add = CombatRules.getDamageAfterAbsorb(player,CDValue(player,attributes,value,false),source,endEntity.getArmorValue() * lightEffect,(float)endEntity.getAttributeValue(Attributes.ARMOR_TOUGHNESS));

                    // Only the gem bonus passes through armor and toughness here; the base damage
                    // in value is left as the event had it.
                    value += add;
                    event.setNewDamage(value);
                }
            }

            else if(entity instanceof Player player){
                float[] attributes = GetGemsEntries(player);

                // The INDIRECT_MAGIC test sits outside the config check, so that type always gets
                // the magic bonus, while plain MAGIC needs MAGIC_DAMAGE_ENHANCE.
                if((Config.COMMON.MAGIC_DAMAGE_ENHANCE.getAsBoolean() && source.is(DamageTypes.MAGIC)) || source.is(DamageTypes.INDIRECT_MAGIC)){
                    value += CDValue(player,attributes,value,true);
                    event.setNewDamage(value);
                }
                else if(!source.is(DamageTypeTags.BYPASSES_ARMOR)){
                    float lightEffect = 1f - (float)(attributes[6]/(Config.COMMON.LIGHT_EFFECT_RATE.getAsDouble() + attributes[6]));

                    //光环护甲部分
                    float add = CombatRules.getDamageAfterAbsorb(player,CDValue(player,attributes,value,false),source,endEntity.getArmorValue() * lightEffect,(float)endEntity.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
                    value += add;
                    event.setNewDamage(value);
                }
                for(GemEnchantData data : GetSlotEnchants(player)){
                    if(data.enchant.equals("berserk_battler")){
                        // A 10% roll gives level 2 (amplifier 1). Otherwise level 1 is applied
                        // only when no effect is active, so a running level 2 is not downgraded by
                        // a normal hit.
                        if(Math.random() < 0.10f){
                            player.addEffect(new MobEffectInstance(GeodeItems.BERSERK_BATTLER_EFFECT,60,1,false,false,true));
                        }
                        else if(!player.hasEffect(GeodeItems.BERSERK_BATTLER_EFFECT)){
                            player.addEffect(new MobEffectInstance(GeodeItems.BERSERK_BATTLER_EFFECT,60,0,false,false,true));
                        }
                    }
                    if(data.enchant.equals("stinging_curse")){
                        if(Math.random() < 0.20f){
                            int amp = 0;
                            if(endEntity.hasEffect(GeodeItems.STINGING_CURSE_EFFECT)){
                                // Each proc raises the curse by one amplifier and refreshes it to
                                // 100 ticks. A target at 3 goes to 4, and Math.min holds it at 9
                                // once it gets there.
                                amp = endEntity.getEffect(GeodeItems.STINGING_CURSE_EFFECT).getAmplifier() + 1;
                            }
                            endEntity.addEffect(new MobEffectInstance(GeodeItems.STINGING_CURSE_EFFECT,100,Math.min(amp,9)));
                        }
                    }
                }
            }

            // Victim-side effects run after the attacker branch, so in player-versus-player hits
            // the barrier cut applies to the already boosted damage.
            if(endEntity instanceof Player player){
                if(player.hasEffect(GeodeItems.EMPYREAN_BARRIER_EFFECT)){
                    // Cuts damage by 10% and ends the barrier when even the cut hit is at least a
                    // quarter of max health. On 20 max health, a 6 hit becomes 5.4 and breaks it,
                    // because 5.4 ≥ 5.
                    value*=0.9f;
                    if(value >= player.getMaxHealth()*0.25f){
                        player.removeEffect(GeodeItems.EMPYREAN_BARRIER_EFFECT);
                    }

                    event.setNewDamage(value);
                }
                for(GemEnchantData data : GetSlotEnchants(player)){
                    // When off cooldown this nullifies the hit and slows a living direct attacker
                    // at amplifier 4 for one second. Its zero damage overrides the barrier's value
                    // set above.
                    if(data.enchant.equals("cubic_curtain")){
                        if(!player.getCooldowns().isOnCooldown(data.stack)){
                            if(entity instanceof LivingEntity livingEntity){
                                livingEntity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS,20,4));
                            }
                            event.setNewDamage(0f);

                        }
                        // addCooldown runs on every hit with this gem, even while it is already
                        // cooling down, so each hit restarts the 100-tick window.
                        player.getCooldowns().addCooldown(data.stack,100);
                    }
                    if(data.enchant.equals("flower_power") ){
                        if(Math.random() <= 0.20f){
                            if(!player.getCooldowns().isOnCooldown(data.stack)){
                                // Power 2.5 explosion centred on the wearer, with the wearer
                                // passed as source, and no block interaction.
                                player.level().explode(player,null,null,event.getEntity().position(),2.5f,false,Level.ExplosionInteraction.NONE);
                                player.getCooldowns().addCooldown(data.stack,240);
                            }
                        }
                    }
                    if(data.enchant.equals("mired_mojo") ){
                        if(Math.random() <= 0.33f){
                            if(!player.getCooldowns().isOnCooldown(data.stack)){
                                // The type argument is handed to GemArrowEntity; 0, 1 and 2 map to
                                // mired_mojo, spirit_surge and stunburst, with cooldowns of 100,
                                // 80 and 160 ticks.
                                ShootArrowsAround(player,0);
                                player.getCooldowns().addCooldown(data.stack,100);
                            }
                        }
                    }
                    if(data.enchant.equals("spirit_surge") ){
                        if(Math.random() <= 0.20f){
                            if(!player.getCooldowns().isOnCooldown(data.stack)){
                                ShootArrowsAround(player,1);
                                player.getCooldowns().addCooldown(data.stack,80);
                            }
                        }
                    }
                    if(data.enchant.equals("stunburst") ){
                        if(Math.random() <= 0.20f){
                            if(!player.getCooldowns().isOnCooldown(data.stack)){
                                ShootArrowsAround(player,2);
                                player.getCooldowns().addCooldown(data.stack,160);
                            }
                        }
                    }

                }

            }
        }
    }

    @SubscribeEvent
    public static void RemoveLightEffect(LivingDamageEvent.Post event){
        LivingEntity entity = event.getEntity();
        // Runs after damage is applied and removes the LIGHT_EFFECT armor modifier from the
        // victim. Entities without an armor attribute are skipped.
        AttributeInstance armor = entity.getAttribute(Attributes.ARMOR);
        if(armor != null){
            armor.removeModifier(LIGHT_EFFECT);
        }
    }

    /**
     * Returns the bonus alone. It adds flat physical (index 0) or magic (index 1) damage, then on
     * a crit, with chance index 2 in percent, multiplies the whole sum by 1 + index 3/100. For 10
     * damage, +2 flat and 50% crit damage, a crit gives 18 and returns 8.
     */
    public static float CDValue(Player player,float[] attributes,float value,boolean isMagic){
        float oriValue = value;
        if(isMagic){
            value += attributes[1];
        }
        else{
            value += attributes[0];
        }
        if(Math.random() <= attributes[2]/100f){
            value *= 1 + attributes[3]/100f;
            for(GemEnchantData data : GetSlotEnchants(player)){
                if(data.enchant.equals("vampirian_vanquisher")){
                    // Heals 5% of the boosted total per vampirian_vanquisher gem, so two gems heal
                    // twice and reapply Speed.
                    player.heal(value * 0.05f);
                    player.addEffect(new MobEffectInstance(MobEffects.SPEED,100,0,false,false,true));
                }
            }

        }
        return value - oriValue;
    }

    /**
     * Identifier of the armor modifier that the Post damage handler removes.
     */
    public static final ResourceLocation LIGHT_EFFECT = ResourceLocation.parse("geode:light_effect");

    /**
     * Fixed layout: 0 physical, 1 magic, 2 crit chance %, 3 crit damage %, 4 MH, 5 PMH, 6 light.
     * Crit values start from config bases and every gem entry adds to its slot.
     */
    public static float[] GetGemsEntries(Player player){
        float[] attributes = new float[7];

        attributes[2] = Config.COMMON.BASE_CH_RATE.get().floatValue();
        attributes[3] = Config.COMMON.BASE_CD_RATE.get().floatValue();
        //血牛诅咒
        if(player.hasEffect(GeodeItems.BERSERK_BATTLER_EFFECT)){
            // Berserk adds 25 light at level 1 and 75 at level 2 or higher, before any gem values.
            attributes[6]+=25.f;
            if(player.getEffect(GeodeItems.BERSERK_BATTLER_EFFECT).getAmplifier() >=1) attributes[6]+=50.f;

        }

        for(GemData data : GetSlotEntries(player)){
            for(GemEntry entry : data.entries){
                switch (entry.name){
                    case GemEntry.PD:
                        // The third argument is true for any gem whose enchant name is not
                        // "common". GetValue then receives rarity, level and that flag for the gem
                        // the entry came from.
                        attributes[0] += entry.GetValue(data.rarity,data.level, !data.enchant.equals("common"));
                        break;
                    case GemEntry.MD:
                        attributes[1] += entry.GetValue(data.rarity,data.level,!data.enchant.equals("common"));
                        break;
                    case GemEntry.CH:
                        attributes[2] += entry.GetValue(data.rarity,data.level,!data.enchant.equals("common"));
                        break;
                    case GemEntry.CD:
                        attributes[3] += entry.GetValue(data.rarity,data.level,!data.enchant.equals("common"));
                        break;
                    case GemEntry.MH:
                        attributes[4] += entry.GetValue(data.rarity,data.level,!data.enchant.equals("common"));
                        break;
                    case GemEntry.PMH:
                        attributes[5] += entry.GetValue(data.rarity,data.level,!data.enchant.equals("common"));
                        break;
                    case GemEntry.LIGHT:
                        attributes[6] += entry.GetValue(data.rarity,data.level,!data.enchant.equals("common"));
                        break;
                }
            }
        }
        return attributes;
    }

    /**
     * Reads only the four elemental enchant slot types, and keeps only stacks in the enchant tag
     * with a non-empty ability. It returns an empty list when the player has no curios inventory.
     */
    public static List<GemEnchantData> GetSlotEnchants(Player player){
        List<GemEnchantData> enchants = new ArrayList<>();
        Optional<ICuriosItemHandler> curios = CuriosApi.getCuriosInventory(player);
        if(curios.isPresent()){
            Map<String, ICurioStacksHandler> map = curios.get().getCurios();
            map.forEach((identifier, slotInventory) -> {
                if((identifier.equals("gem_water_enchant") || identifier.equals("gem_air_enchant")
                        || identifier.equals("gem_fire_enchant") || identifier.equals("gem_cosmic_enchant")) && slotInventory != null){
                    for(int i = 0;i < slotInventory.getSlots();i++){
                        ItemStack stack = slotInventory.getStacks().getStackInSlot(i);
                        GemData data = GetGemEntries(stack);
                        if(stack.is(ItemTags.create(ResourceLocation.parse("geode:enchant_gems"))) && data != null){
                            // The stack itself is kept so that cooldowns can be set on exactly the
                            // worn gem.
                            enchants.add(new GemEnchantData(stack,data.enchant));
                        }
                    }
                }
            });

        }
        return enchants;
    }

    public static void ShootArrowsAround(LivingEntity shooter, int type) {
        Level level = shooter.level();
        // Arrows are spawned only on the server; on the client the method returns before creating
        // anything.
        if (level.isClientSide()) return; // 仅在服务端执行

        // 配置参数
        float speed = 0.5f;          // 箭矢速度
        int count = 5;              // 发射数量

        // 获取射手位置与朝向
        Vec3 eyePos = shooter.getEyePosition();
        Vec3 lookDir = shooter.getLookAngle();
        float yaw = shooter.getYRot();      // 水平角度

        // 角度转弧度
        float yawRad = (float) Math.toRadians(yaw);

        for (int i = 0; i < count; i++) {
            // 计算当前箭矢的发射角度
            float currentAngle = yawRad + (float) (2 * Math.PI * i / count);

            // 转换为世界坐标系的方向向量
            double x = Math.sin(currentAngle);
            double z = Math.cos(currentAngle);

            // Vertical speed is zero, so the ring fires flat from one block below eye height at
            // speed 0.5.
            double y = 0;
            Vec3 velocity = new Vec3(x, y, z).normalize().scale(speed);

            // 创建箭矢实体
            AbstractArrow arrow = new GemArrowEntity(level, shooter, new ItemStack(Items.ARROW),null,type);
            arrow.setPos(eyePos.x, eyePos.y - 1, eyePos.z);
            arrow.setDeltaMovement(velocity);
            level.addFreshEntity(arrow);
        }
    }

    /**
     * Unlike GetSlotEnchants, every curio slot type is scanned here, and stacks must be in the
     * gems tag and carry an ability.
     */
    public static List<GemData> GetSlotEntries(Player player){
        List<GemData> gemdatas = new ArrayList<>();
        Optional<ICuriosItemHandler> curios = CuriosApi.getCuriosInventory(player);
        if(curios.isPresent()){
            Map<String, ICurioStacksHandler> map = curios.get().getCurios();
            map.forEach((identifier, slotInventory) -> {
                if(slotInventory != null){
                    for(int i = 0;i < slotInventory.getSlots();i++){
                        ItemStack stack = slotInventory.getStacks().getStackInSlot(i);
                        GemData data = GetGemEntries(stack);
                        if(stack.is(ItemTags.create(ResourceLocation.parse("geode:gems"))) && data != null){
                            gemdatas.add(data);
                        }
                    }
                }
            });
        }
        return gemdatas;
    }

    public static GemData GetGemEntries(ItemStack stack){
        // The ability string is semicolon separated: enchant name, jump, star, then one segment
        // per entry, matching what GemData.getData writes.
        String ability = stack.getOrDefault(GeodeItems.GEM_ABILITY.get(),"");
        if(ability.isEmpty()) return null;
        List<GemEntry> gemEntries = new ArrayList<>();
        // The stored level is zero-based, so a stack with no level component is treated as level
        // 1.
        int gemLevel = stack.getOrDefault(GeodeItems.GEODE_LEVEL.get(),0)+1;
        int gemRarity = stack.getOrDefault(GeodeItems.GEM_RARITY.get(),0);

        int jump = 0;
        int star = 0;

        boolean isEnchant = stack.is(ItemTags.create(ResourceLocation.parse("geode:enchant_gems"))) ;
        String[] abilitys = ability.split(";");
        // Parsing stops at the first empty segment. A non-numeric jump or star makes
        // Integer.parseInt throw NumberFormatException.
        for(int i = 0; i < abilitys.length && !abilitys[i].isEmpty();i++){
            switch (i){
                case 1:jump = Integer.parseInt(abilitys[i]); break;
                case 2:star = Integer.parseInt(abilitys[i]); break;
            }
            if(i>=3){
                // Segments from index 3 on become entries; getData writes each one as name,
                // percentage and jump joined by commas.
                GemEntry entry = new GemEntry(abilitys[i]);
                gemEntries.add(entry);
            }
        }

        return new GemData(gemEntries,gemLevel,jump,star,gemRarity,abilitys[0]);
    }

    public static class GemData{
        public List<GemEntry> entries;
        public int level;
        public int jump;
        public int star;
        public int rarity;
        public String enchant;
        public GemData(List<GemEntry> entries,int level,int jump,int star,int rarity,String enchant)
        {this.entries = entries;this.level = level;this.jump = jump;this.star = star;this.rarity = rarity;this.enchant = enchant;}
        public MutableComponent GetString(GemEntry entry){
            return entry.EntryToComponent(rarity,level,!enchant.equals("common")) ;
        }
        public float GetValue(GemEntry entry){
            return entry.GetValue(rarity,level,!enchant.equals("common")) ;
        }
        /**
         * Rebuilds the ability string. Level and rarity are left out because they live in separate
         * components. With no entries the string ends in ";", which split drops, so GetGemEntries
         * still reads it back.
         */
        public String getData(){
            String attributes = enchant+";"+jump+";"+star + ";";
            for(int i = 0;i < entries.size(); i++){
                attributes += (entries.get(i).name + "," + entries.get(i).percentage + "," + entries.get(i).jump);
                if(i != entries.size()-1){
                    attributes+=";";
                }
            }
            return attributes;
        }

    }

    /**
     * Pairs a worn enchant gem with its enchant name; the stack serves as the cooldown key in the
     * event handlers.
     */
    public static class GemEnchantData{
        public ItemStack stack;
        public String enchant;
        public GemEnchantData(ItemStack stack,String enchant){this.stack = stack;this.enchant = enchant;}
    }
}
