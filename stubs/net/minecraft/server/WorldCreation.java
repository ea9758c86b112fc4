// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.MiscOverworldFeatures;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.PlainChunkGenerator;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

/** The registries, the overworld with its plain generator and world spawn, and a new world's bonus chest. */
final class WorldCreation {
    private WorldCreation() {}

    static ServerLevel overworld(MinecraftServer server, RegistryAccess registries, WorldOptions options, boolean newWorld) {
        // Only these 21 biomes are registered, far fewer than Minecraft's overworld has.
        Registry<Biome> biomes = registries.add(new Registry<>(Registries.BIOME));
        biome(biomes, "plains", 0.8F, true);
        biome(biomes, "sunflower_plains", 0.8F, true);
        biome(biomes, "forest", 0.7F, true, BiomeTags.IS_FOREST);
        biome(biomes, "flower_forest", 0.7F, true, BiomeTags.IS_FOREST);
        biome(biomes, "birch_forest", 0.6F, true, BiomeTags.IS_FOREST);
        biome(biomes, "dark_forest", 0.7F, true, BiomeTags.IS_FOREST);
        biome(biomes, "taiga", 0.25F, true, BiomeTags.IS_TAIGA, BiomeTags.IS_FOREST);
        biome(biomes, "snowy_plains", 0.0F, true);
        biome(biomes, "ice_spikes", 0.0F, true);
        biome(biomes, "desert", 2.0F, false);
        biome(biomes, "savanna", 2.0F, false, BiomeTags.IS_SAVANNA);
        biome(biomes, "jungle", 0.95F, true, BiomeTags.IS_JUNGLE);
        biome(biomes, "sparse_jungle", 0.95F, true, BiomeTags.IS_JUNGLE);
        biome(biomes, "swamp", 0.8F, true);
        biome(biomes, "mangrove_swamp", 0.8F, true);
        biome(biomes, "badlands", 2.0F, false, BiomeTags.IS_BADLANDS);
        biome(biomes, "wooded_badlands", 2.0F, false, BiomeTags.IS_BADLANDS);
        biome(biomes, "meadow", 0.5F, true, BiomeTags.IS_MOUNTAIN);
        biome(biomes, "cherry_grove", 0.5F, true, BiomeTags.IS_MOUNTAIN);
        biome(biomes, "mushroom_fields", 0.9F, true);
        biome(biomes, "ocean", 0.5F, true);

        Registry<ConfiguredFeature<?, ?>> features = registries.add(new Registry<>(Registries.CONFIGURED_FEATURE));
        features.register(MiscOverworldFeatures.BONUS_CHEST.identifier(), new ConfiguredFeature<>(WorldCreation::placeBonusChest));

        ChunkGenerator generator = new PlainChunkGenerator(biomes, options.seed());
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD, generator, options.seed());
        // A fixed spawn at block 8, 8 just above the surface; Minecraft searches for a suitable
        // spawn spot instead.
        BlockPos spawn = new BlockPos(8, PlainChunkGenerator.SURFACE + 1, 8);
        level.setRespawnData(LevelData.RespawnData.of(Level.OVERWORLD, spawn, 0.0F, 0.0F));
        if (newWorld && options.generateBonusChest()) placeBonusChest(level, generator, level.getRandom(), spawn);
        return level;
    }

    @SafeVarargs
    private static void biome(Registry<Biome> biomes, String name, float temperature, boolean precipitation, TagKey<Biome>... tags) {
        biomes.register(Identifier.parse(name), new Biome(temperature, precipitation), tags);
    }

    /**
     * A chest with the spawn bonus loot table on the surface of a random free column in the
     * origin's chunk (not the origin's own), with a torch on each free side; false if none fits.
     */
    private static boolean placeBonusChest(ServerLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        int chunkX = origin.getX() & ~15;
        int chunkZ = origin.getZ() & ~15;
        // At most 32 random columns, repeats allowed; Minecraft's bonus chest feature tries every
        // column of the chunk in shuffled order.
        for (int attempt = 0; attempt < 32; attempt++) {
            int x = chunkX + random.nextInt(16);
            int z = chunkZ + random.nextInt(16);
            if (x == origin.getX() && z == origin.getZ()) continue;
            BlockPos pos = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            if (!level.getBlockState(pos).isAir() || !level.getBlockState(pos.below()).getBlock().hasCollision()) continue;
            level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 2);
            ((ChestBlockEntity) level.getBlockEntity(pos)).setLootTable(BuiltInLootTables.SPAWN_BONUS_CHEST);
            for (BlockPos side : new BlockPos[] {pos.offset(0, 0, -1), pos.offset(0, 0, 1), pos.offset(-1, 0, 0), pos.offset(1, 0, 0)}) {
                if (level.getBlockState(side).isAir() && level.getBlockState(side.below()).getBlock().hasCollision()) {
                    level.setBlock(side, Blocks.TORCH.defaultBlockState(), 2);
                }
            }
            return true;
        }
        return false;
    }
}
