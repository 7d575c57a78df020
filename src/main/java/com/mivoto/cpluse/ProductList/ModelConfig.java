/*
 * Builds full 128-bit UUIDs from 16-bit parts on the Bluetooth base UUID. It hands
 * BluetoothLeService the service, write-characteristic and notify lists for a factory name. Only
 * the name "ODM" yields entries; any other name gets empty lists.
 */
package com.mivoto.cpluse.ProductList;

import com.mivoto.cpluse.ProductNeed.entity.BandModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * GATT layout of the "ODM" watch. The DATA pair carries the 16-byte commands, the ODM2 pair the BC
 * frames. BluetoothLeService keys writes by characters 4-8 of each UUID, so every 16-bit part in
 * the service and characteristic lists is distinct.
 */
public class ModelConfig {

    private static ModelConfig instance;

    public UUID dataServiceUuid = uuid16("fff0");
    public UUID dataCharacteristicUuid = uuid16("fff2");
    public UUID dataNotifyUuid = uuid16("fff1");
    public UUID odm2ServiceUuid = uuid16("ffe0");
    public UUID odm2CharacteristicUuid = uuid16("ffe2");
    public UUID dfuNotifyUuid = uuid16("ffe1");
    /** Device Information service; the version reads and their replies use the same characteristics. */
    public UUID versionServiceUuid = uuid16("180a");
    public UUID firmwareRevisionUuid = uuid16("2a26");
    public UUID hardwareRevisionUuid = uuid16("2a27");
    public UUID softwareVersionUuid = firmwareRevisionUuid;
    public UUID hardwareVersionUuid = hardwareRevisionUuid;

    public static ModelConfig getInstance() {
        if (instance == null) {
            instance = new ModelConfig();
        }
        return instance;
    }

    static UUID uuid16(String part) {
        // For "fff0" the result is 0000fff0-0000-1000-8000-00805f9b34fb, the part landing at
        // characters 4-8.
        return UUID.fromString("0000" + part + "-0000-1000-8000-00805f9b34fb");
    }

    /** Client characteristic configuration descriptor. */
    public UUID getDescriptorUuid() {
        // A new but equal UUID on each call.
        return uuid16("2902");
    }

    /** One entry per notifying characteristic; only "ODM" has a layout. */
    public List<BandModel> getBandModels(String factory) {
        List<BandModel> models = new ArrayList<>();
        // The DATA service's notify entry comes first, then the one under the ODM2 service; any
        // other factory name gets an empty list.
        if ("ODM".equals(factory)) {
            models.add(bandModel(dataServiceUuid, dataNotifyUuid));
            models.add(bandModel(odm2ServiceUuid, dfuNotifyUuid));
        }
        return models;
    }

    private static BandModel bandModel(UUID service, UUID notify) {
        BandModel model = new BandModel();
        model.serviceUUID = service;
        model.notifyUUID = notify;
        return model;
    }

    /** The DATA service first: BluetoothLeService.writeData writes to entry 0. */
    public List<UUID> getServiceUuids(String factory) {
        // Copied into an ArrayList because Arrays.asList is fixed-size; callers get a list they
        // may change.
        return "ODM".equals(factory) ? new ArrayList<>(Arrays.asList(dataServiceUuid, odm2ServiceUuid)) : new ArrayList<>();
    }

    public List<UUID> getCharacteristicUuids(String factory) {
        // Same order as getServiceUuids, so entry i is the write characteristic of service i.
        return "ODM".equals(factory) ? new ArrayList<>(Arrays.asList(dataCharacteristicUuid, odm2CharacteristicUuid)) : new ArrayList<>();
    }
}
