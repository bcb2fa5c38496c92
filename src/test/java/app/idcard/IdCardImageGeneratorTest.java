package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;

import common.holder.TaggedValue;

import java.io.File;
import java.util.Map;

import model.CardInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdCardImageGeneratorTest {
    @Test
    public void drawsFrontAndBackFromTheCardRecord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardInfo2 card = new CardInfo2();
        card.name = "张三";
        card.gender = "男";
        card.nation = "汉族";
        card.birth = "19900101";
        card.address = "北京市东城区景山前街四号紫禁城博物院内";
        card.idNumber = "110101199001011234";
        card.msg = "北京市公安局东城分局";
        card.available = "20200101-20400101";
        card.wltImg = new byte[1024];
        for (int i = 0; i < card.wltImg.length; i++) {
            card.wltImg[i] = (byte) i;
        }

        TaggedValue result = (TaggedValue) WltDecoder.generateIdCard(activity, card);
        assertEquals(result.tag.label, 0, result.tag.code);
        Map files = (Map) result.value;
        for (Object key : new String[]{"cardon", "cardoff"}) {
            File file = (File) files.get(key);
            assertTrue(file.length() > 0);
            assertEquals(1500, BitmapFactory.decodeFile(file.getPath()).getWidth());
        }
    }
}
