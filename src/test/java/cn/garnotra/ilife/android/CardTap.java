package cn.garnotra.ilife.android;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubcard.SmartCard;

/**
 * Test glue for taps: puts a stand-in card behind an NFC Tag with the IsoDep technology. The
 * IsoDep shadow (registered in robolectric.properties) sends the tag's APDUs to the card that is
 * in the field.
 */
public final class CardTap {

    private static final Map<String, SmartCard> FIELD = new ConcurrentHashMap<>();

    private CardTap() {
    }

    /** The card comes into the field; returns its tag. */
    public static Tag tag(SmartCard card) {
        FIELD.put(SmartCard.hex(card.uid()), card);
        Bundle extras = new Bundle();
        extras.putByteArray(IsoDep.EXTRA_HIST_BYTES, card.historicalBytes());
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, card.uid()), ClassParameter.from(int[].class, new int[] {3 /* ISO_DEP */}),
                ClassParameter.from(Bundle[].class, new Bundle[] {extras}), ClassParameter.from(long.class, 0L));
    }

    /** The intent the NFC foreground dispatch hands to a screen's onNewIntent for a tap. */
    public static Intent intent(SmartCard card) {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag(card));
    }

    @Implements(IsoDep.class)
    public static class IsoDepShadow extends ShadowBasicTagTechnology {

        @RealObject
        private IsoDep isoDep;
        private boolean connected;

        private SmartCard card() throws IOException {
            SmartCard card = FIELD.get(SmartCard.hex(isoDep.getTag().getId()));
            if (card == null) {
                throw new TagLostException("Tag was lost.");
            }
            return card;
        }

        @Override
        @Implementation
        protected void connect() throws IOException {
            card().powerOn();
            connected = true;
        }

        @Override
        @Implementation
        protected void close() {
            connected = false;
        }

        @Override
        @Implementation
        protected boolean isConnected() {
            return connected;
        }

        @Implementation
        protected void setTimeout(int timeout) {
        }

        @Implementation
        protected byte[] transceive(byte[] apdu) throws IOException {
            if (!connected) {
                throw new IllegalStateException("Call connect() first!");
            }
            return card().transceive(apdu);
        }
    }
}
