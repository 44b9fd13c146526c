package com.lanvefen;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import stub.server.StubServer;

/** A test class that runs the app against the stub server, started once for the class on a copy of stubs/data. */
abstract class StubTest {
    static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubHarness.start();
    }

    @Before
    public void trackScreens() {
        StubHarness.trackScreens();
    }

    @After
    public void closeScreens() {
        StubHarness.closeScreens();
    }

    @AfterClass
    public static void stopStub() throws Exception {
        stub.shutdown();
    }
}
