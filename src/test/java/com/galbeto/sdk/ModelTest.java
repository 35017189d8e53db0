/*
 * Model checks with no activity: sign-in turns the split keys that the service returns as a JSON
 * array into active SplitType values, and a CommunicationsChat written to a Parcel reads back
 * equal.
 */
package com.galbeto.sdk;

import android.os.Parcel;

import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.server.DatingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Before
    public void setUp() {
        // Clears the server so that the login "anna" registers afresh.
        DatingServer.reset();
    }

    @Test
    public void signInReadsTheUsersSplitKeysFromTheServicesJson() throws Exception {
        Profile user = TestSupport.register("anna", Gender.FEMALE, 30);
        // Three keys, of which the last matches no SplitType and is ignored.
        DatingServer.get().setSplits(user.getId(), "[\"apps.20170911.jdoe.TN_87301\", \"apps.20170601.jdoe.TN_79872\", \"unknown.key\"]");

        TestSupport.signIn(user);

        assertTrue(TestSupport.app().getUserManager().isSplitActive(SplitType.NEW_BN_SPLIT));
        assertTrue(TestSupport.app().getUserManager().isSplitActive(SplitType.SPLIT_PAYMENT_PER_DAY));
        // A split whose key is absent stays inactive.
        assertFalse(TestSupport.app().getUserManager().isSplitActive(SplitType.SPLIT_REBOOST_CAN));
        // The parenthesized serializedName is not a key the service sends.
        TestSupport.app().getUserManager().setSplits("[\"(apps.20170911.jdoe.TN_87301)\"]");
        // setSplits replaces the earlier set, since NEW_BN_SPLIT turns inactive though it was
        // active.
        assertFalse(TestSupport.app().getUserManager().isSplitActive(SplitType.NEW_BN_SPLIT));
    }

    @Test
    public void chatRoundTripsThroughParcelWithoutItsParticipant() {
        CommunicationsChat chat = new CommunicationsChat();
        chat.setId("r7");
        chat.setType(ChatType.ROOM);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(chat, 0);
        // Rewinds the parcel so the read starts where the write began.
        parcel.setDataPosition(0);

        CommunicationsChat read = parcel.readParcelable(CommunicationsChat.class.getClassLoader());

        // The chat reads back equal, keeps its ROOM type and has no participant.
        assertEquals(chat, read);
        assertEquals(ChatType.ROOM, read.getType());
        assertNull(read.getParticipant());
        // Returns the parcel to the platform pool once the test is done with it.
        parcel.recycle();
    }
}
