// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    final boolean collision;
    final boolean liquid;
    final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(String name, boolean collision, boolean liquid, TagKey<Block>... tags) {
        this.name = name;
        this.collision = collision;
        this.liquid = liquid;
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() { return defaultState; }

    /** The block entity that a newly set block gets; none for plain blocks. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }

    public boolean hasCollision() { return collision; }

    public boolean isLiquid() { return liquid; }

    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }

    @Override
    public String toString() { return name; }
}
