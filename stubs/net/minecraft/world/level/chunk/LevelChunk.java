// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class LevelChunk {
    private final ChunkPos pos;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(ChunkPos pos) { this.pos = pos; }

    public ChunkPos getPos() { return pos; }

    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
}
