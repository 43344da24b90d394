/*
 * Checks the three OAID AIDL interfaces by wrapping an anonymous stub of each in its asInterface
 * result and reading the values back. Each stub returns itself from asBinder, so asInterface
 * receives the stub itself as the IBinder. The test then checks that each method's answer arrives
 * unchanged, using strings and both a true and a false flag.
 */
package com.vivo.mobilead.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.vivo.mobilead.oaid.aidl.basic.OaidIdService;
import com.vivo.mobilead.oaid.aidl.full.OaidService;
import com.vivo.mobilead.oaid.aidl.query.OaidQueryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidAidlTest {

    @Test
    public void proxiesReachTheirStubsByCode() throws Exception {
        IBinder full = new OaidService.OaidServiceStub() {
            @Override
            public String getOAID() {
                return "oaid-full";
            }

            @Override
            public boolean isSupport() {
                return true;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // The stub itself is the binder here, so getOAID and isSupport must return exactly what
        // the stub answers.
        OaidService fullProxy = OaidService.OaidServiceStub.asInterface(full);
        assertEquals("oaid-full", fullProxy.getOAID());
        assertTrue(fullProxy.isSupport());

        IBinder query = new OaidQueryService.OaidQueryStub() {
            @Override
            public String getOaid() {
                return "oaid-query";
            }

            @Override
            public boolean isOaidSupported() {
                return false;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        OaidQueryService queryProxy = OaidQueryService.OaidQueryStub.asInterface(query);
        assertEquals("oaid-query", queryProxy.getOaid());
        // The query stub answers false, so a flag that came back true whatever the stub said would
        // fail here.
        assertFalse(queryProxy.isOaidSupported());

        IBinder basic = new OaidIdService.OaidIdStub() {
            @Override
            public String getOAID() {
                return "oaid-basic";
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // The basic interface has only getOAID, so one string check covers it.
        assertEquals("oaid-basic", OaidIdService.OaidIdStub.asInterface(basic).getOAID());
    }
}
