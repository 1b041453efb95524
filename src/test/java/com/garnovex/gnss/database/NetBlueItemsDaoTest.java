/*
 * Stores two NTRIP profiles through the NetBlueItemsDao from the SelfDbManager singleton, finds
 * one by its save name, and overwrites it by reusing its row id. It then checks that the query
 * sees the new mount point and that the table still holds two rows.
 */
package com.garnovex.gnss.database;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saving, finding and overwriting a saved NTRIP profile as the network settings screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class NetBlueItemsDaoTest {

    /**
     * Only save name, address and mount point vary; port, user and password are fixed.
     */
    private static NetBlueItems profile(String name, String ip, String mountPoint) {
        NetBlueItems item = new NetBlueItems();
        item.setSave_name(name);
        item.setIp(ip);
        item.setPort("2101");
        item.setUser_name("user");
        item.setUser_passwd("pass");
        item.setAccept_point(mountPoint);
        return item;
    }

    @Test
    public void profilesAreFoundByNameAndUpdatedInPlace() {
        NetBlueItemsDao dao = SelfDbManager.getInstance(RuntimeEnvironment.getApplication()).getBlueDao();
        dao.insert(profile("office", "10.0.0.1", "MP1"));
        dao.insert(profile("site", "10.0.0.2", "MP2"));

        List<NetBlueItems> items = dao.queryBuilder().where(NetBlueItemsDao.Properties.Save_name.eq("site")).list();
        assertEquals(1, items.size());
        assertEquals("10.0.0.2", items.get(0).getIp());
        assertEquals("MP2", items.get(0).getAccept_point());

        NetBlueItems changed = profile("site", "10.0.0.3", "MP3");
        // Copying the stored id makes update overwrite that row instead of adding a new one.
        changed.setId(items.get(0).getId());
        dao.update(changed);
        // detachAll clears greenDAO's identity scope, so the next query reads the row from the
        // database and not a cached entity.
        dao.detachAll();
        items = dao.queryBuilder().where(NetBlueItemsDao.Properties.Save_name.eq("site")).list();
        assertEquals(1, items.size());
        assertEquals("MP3", items.get(0).getAccept_point());
        // A count of 2 shows the update replaced the row rather than adding a third.
        assertEquals(2, dao.count());
    }
}
