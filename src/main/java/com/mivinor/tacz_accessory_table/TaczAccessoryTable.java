/*
 * Mod entry point. It registers the accessory table block and its item and adds the item to the
 * tacz:other creative tab. It also sets up one network channel whose four messages carry the
 * commit request, its reply, and preview start and end. The static helpers at the end send those
 * requests to the server.
 */
package com.mivinor.tacz_accessory_table;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(TaczAccessoryTable.MOD_ID)
public class TaczAccessoryTable {
    public static final String MOD_ID = "tacz_accessory_table";
    /**
     * Key for the creative tab with id tacz:other, matched when tab contents are built.
     */
    private static final ResourceKey<CreativeModeTab> TACZ_OTHER_TAB = ResourceKey.m_135785_(
            Registries.f_279569_,
            new ResourceLocation("tacz", "other")
    );
    private static final String NETWORK_VERSION = "1";
    /**
     * Client and server must report exactly the same version string to connect, so changing
     * NETWORK_VERSION breaks compatibility with builds that use the old value.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MOD_ID, "main"),
            () -> NETWORK_VERSION,
            NETWORK_VERSION::equals,
            NETWORK_VERSION::equals
    );

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    /**
     * Created lazily. The item below looks the block up through the RegistryObject, so the block
     * must be registered before the item is built.
     */
    public static final RegistryObject<Block> ACCESSORY_TABLE = BLOCKS.register("accessory_table",
            () -> new AccessoryTableBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(2.5f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60999_()));

    public static final RegistryObject<Item> ACCESSORY_TABLE_ITEM = ITEMS.register("accessory_table",
            () -> new BlockItem(ACCESSORY_TABLE.get(), new Item.Properties()));

    /**
     * Both deferred registers must be attached to the mod event bus here, before registry events
     * fire.
     */
    public TaczAccessoryTable() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(TaczAccessoryTable::addCreativeTabContents);
    }

    private static void addCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(TACZ_OTHER_TAB)) {
            event.accept(ACCESSORY_TABLE_ITEM);
        }
    }

    static {
        // Runs at class load. Discriminators 0 to 3 identify each message on the wire, so both
        // sides need the same ids for the same classes; reordering them breaks communication with
        // other builds.
        NETWORK.registerMessage(
                0,
                CraftAttachmentsMessage.class,
                CraftAttachmentsMessage::encode,
                CraftAttachmentsMessage::decode,
                CraftAttachmentsMessage::handle
        );
        NETWORK.registerMessage(
                1,
                CraftAttachmentsResultMessage.class,
                CraftAttachmentsResultMessage::encode,
                CraftAttachmentsResultMessage::decode,
                CraftAttachmentsResultMessage::handle
        );
        NETWORK.registerMessage(
                2,
                AccessoryPreviewStartMessage.class,
                AccessoryPreviewStartMessage::encode,
                AccessoryPreviewStartMessage::decode,
                AccessoryPreviewStartMessage::handle
        );
        NETWORK.registerMessage(
                3,
                AccessoryPreviewEndMessage.class,
                AccessoryPreviewEndMessage::encode,
                AccessoryPreviewEndMessage::decode,
                AccessoryPreviewEndMessage::handle
        );
    }

    /**
     * Called on the client. The server ignores the request unless the player has a session
     * snapshot taken at this table.
     */
    public static void craftMissingAttachments(BlockPos position, List<ResourceLocation> recipeIds) {
        NETWORK.sendToServer(new CraftAttachmentsMessage(position, recipeIds));
    }

    public static void beginAccessoryPreview(BlockPos tablePos) {
        NETWORK.sendToServer(new AccessoryPreviewStartMessage(tablePos));
    }

    public static void endAccessoryPreview() {
        NETWORK.sendToServer(new AccessoryPreviewEndMessage());
    }
}
