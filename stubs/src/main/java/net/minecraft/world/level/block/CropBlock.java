// Stand-in for Minecraft's CropBlock: ages 0 to 7; a grown crop drops its harvest and a seed.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state) {
        List<ItemStack> drops = new ArrayList<>();
        if (state.getValue(AGE) >= 7) drops.add(new ItemStack(Items.WHEAT));
        // Always exactly one seed in this stub, unlike Minecraft's loot table, which adds a random
        // number of extra seeds when a grown crop breaks.
        drops.add(new ItemStack(Items.WHEAT_SEEDS));
        return drops;
    }
}
