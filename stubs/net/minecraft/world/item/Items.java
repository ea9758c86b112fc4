// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.item;

/**
 * Each is a plain named Item that is not registered; Minecraft registers every item and makes
 * grass_block and the saplings BlockItems.
 */
public final class Items {
    public static final Item GRASS_BLOCK = new Item("grass_block");
    public static final Item OAK_SAPLING = new Item("oak_sapling");
    public static final Item CHERRY_SAPLING = new Item("cherry_sapling");
    public static final Item CACTUS = new Item("cactus");
    public static final Item RED_SAND = new Item("red_sand");
    public static final Item ACACIA_SAPLING = new Item("acacia_sapling");
    public static final Item JUNGLE_SAPLING = new Item("jungle_sapling");
    public static final Item LILY_PAD = new Item("lily_pad");
    public static final Item SPRUCE_SAPLING = new Item("spruce_sapling");
    public static final Item SNOWBALL = new Item("snowball");
    public static final Item STONE = new Item("stone");
    public static final Item RED_MUSHROOM = new Item("red_mushroom");
    public static final Item SUNFLOWER = new Item("sunflower");
    public static final Item PACKED_ICE = new Item("packed_ice");
    public static final Item WATER_BUCKET = new Item("water_bucket");
    public static final Item DEAD_BUSH = new Item("dead_bush");
    public static final Item COMPASS = new Item("compass");
    public static final Item ENDER_EYE = new Item("ender_eye");
    public static final Item IRON_SWORD = new Item("iron_sword");

    private Items() {}
}
