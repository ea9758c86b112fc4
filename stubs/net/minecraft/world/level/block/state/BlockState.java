// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One state per block: the mod reads only the block, its tags, collision and fluid. */
public final class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return block.isIn(tag); }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) { return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY; }

    public FluidState getFluidState() { return block.isLiquid() ? FluidState.SOURCE : FluidState.EMPTY; }

    public boolean isAir() { return block == Blocks.AIR; }

    @Override
    public String toString() { return block.toString(); }
}
