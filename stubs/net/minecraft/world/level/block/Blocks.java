// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The blocks that the mod names and that the plain terrain is made of: name, collision, liquid, tags. */
public final class Blocks {
    public static final Block AIR = new Block("air", false, false);
    public static final Block STONE = new Block("stone", true, false);
    public static final Block DIRT = new Block("dirt", true, false);
    public static final Block GRASS_BLOCK = new Block("grass_block", true, false);
    public static final Block SAND = new Block("sand", true, false);
    public static final Block SNOW_BLOCK = new Block("snow_block", true, false);
    public static final Block WATER = new Block("water", false, true);
    public static final Block LAVA = new Block("lava", false, true);
    /**
     * Oak leaves carry only the leaves tag here; Minecraft puts them in more block tags.
     */
    public static final Block OAK_LEAVES = new Block("oak_leaves", true, false, BlockTags.LEAVES);
    public static final Block FIRE = new Block("fire", false, false);
    public static final Block SOUL_FIRE = new Block("soul_fire", false, false);
    public static final Block MAGMA_BLOCK = new Block("magma_block", true, false);
    public static final Block CACTUS = new Block("cactus", true, false);
    public static final Block SWEET_BERRY_BUSH = new Block("sweet_berry_bush", false, false);
    public static final Block WITHER_ROSE = new Block("wither_rose", false, false);
    /**
     * Powder snow never collides here; in Minecraft its collision depends on the entity, such as
     * one in leather boots.
     */
    public static final Block POWDER_SNOW = new Block("powder_snow", false, false);
    public static final Block CAMPFIRE = new Block("campfire", true, false);
    public static final Block SOUL_CAMPFIRE = new Block("soul_campfire", true, false);
    public static final Block TORCH = new Block("torch", false, false);
    public static final Block CHEST = new Block("chest", true, false) {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
    };

    private Blocks() {}
}
