package com.bytedance.ttgame.module.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import gsdk.test.EngineTestBase;

import org.junit.Test;

import java.util.List;

/**
 * The history accounts of the device: kept encrypted, read back plain, newest login first.
 */
public class UserInfoStoreTest extends EngineTestBase {

    /**
     * loginTime orders the history: the larger value is listed first.
     */
    private static UserInfoData account(long userId, String nickname, String token, long loginTime) {
        UserInfoData data = new UserInfoData();
        data.userId = userId;
        data.nickname = nickname;
        data.token = token;
        data.loginTime = loginTime;
        return data;
    }

    @Test
    public void accountsAreStoredEncryptedAndReadBackNewestFirst() {
        UserInfoDao dao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        // earlier tests' logins are in the history too
        for (UserInfoData earlier : dao.getHistoryAccountByThread()) {
            dao.deleteAccount(earlier);
        }
        UserInfoData older = account(11L, "alice", "token-a", 1000L);
        // Insertion changes the object passed in. older now holds cipher text and its encrypted
        // flag is set.
        dao.insertUserInfo(older);
        dao.insertUserInfo(account(12L, "bob", "token-b", 2000L));

        // what was written is cipher text
        assertTrue(older.encrypted);
        assertNotEquals("alice", older.nickname);

        // Reading back gives plain nickname and token, ordered by loginTime: 2000 before 1000.
        List<UserInfoData> accounts = dao.getHistoryAccountByThread();
        assertEquals(2, accounts.size());
        assertEquals("bob", accounts.get(0).nickname);
        assertEquals("alice", accounts.get(1).nickname);
        assertEquals("token-a", accounts.get(1).token);

        // an account that was never stored is not deleted
        assertEquals(0, dao.deleteAccount(account(99L, "nobody", null, 0L)));
        // Deletion matches by userId. The nickname and token are null here, yet one row goes.
        assertEquals(1, dao.deleteAccount(account(11L, null, null, 0L)));
        assertEquals(1, dao.getHistoryAccountByThread().size());
    }
}
