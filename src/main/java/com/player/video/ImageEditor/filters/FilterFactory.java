package com.player.video.ImageEditor.filters;

import android.content.Context;
import android.graphics.PointF;

import com.player.video.ImageEditor.filter.advanced.AmaroFilter;
import com.player.video.ImageEditor.filter.advanced.AntiqueFilter;
import com.player.video.ImageEditor.filter.advanced.BlackCatFilter;
import com.player.video.ImageEditor.filter.advanced.BrannanFilter;
import com.player.video.ImageEditor.filter.advanced.BrooklynFilter;
import com.player.video.ImageEditor.filter.advanced.CalmFilter;
import com.player.video.ImageEditor.filter.advanced.CoolFilter;
import com.player.video.ImageEditor.filter.advanced.CrayonFilter;
import com.player.video.ImageEditor.filter.advanced.EarlybirdFilter;
import com.player.video.ImageEditor.filter.advanced.EmeraldFilter;
import com.player.video.ImageEditor.filter.advanced.EvergreenFilter;
import com.player.video.ImageEditor.filter.advanced.FairytaleFilter;
import com.player.video.ImageEditor.filter.advanced.FreudFilter;
import com.player.video.ImageEditor.filter.advanced.HealthyFilter;
import com.player.video.ImageEditor.filter.advanced.HefeFilter;
import com.player.video.ImageEditor.filter.advanced.HudsonFilter;
import com.player.video.ImageEditor.filter.advanced.InkwellFilter;
import com.player.video.ImageEditor.filter.advanced.KevinFilter;
import com.player.video.ImageEditor.filter.advanced.LatteFilter;
import com.player.video.ImageEditor.filter.advanced.N1977Filter;
import com.player.video.ImageEditor.filter.advanced.NashvilleFilter;
import com.player.video.ImageEditor.filter.advanced.NoFilter;
import com.player.video.ImageEditor.filter.advanced.NostalgiaFilter;
import com.player.video.ImageEditor.filter.advanced.PixarFilter;
import com.player.video.ImageEditor.filter.advanced.ResourceFilter;
import com.player.video.ImageEditor.filter.advanced.RiseFilter;
import com.player.video.ImageEditor.filter.advanced.RomanceFilter;
import com.player.video.ImageEditor.filter.advanced.SakuraFilter;
import com.player.video.ImageEditor.filter.advanced.SierraFilter;
import com.player.video.ImageEditor.filter.advanced.SketchFilter;
import com.player.video.ImageEditor.filter.advanced.SkinWhitenFilter;
import com.player.video.ImageEditor.filter.advanced.SunriseFilter;
import com.player.video.ImageEditor.filter.advanced.SunsetFilter;
import com.player.video.ImageEditor.filter.advanced.SutroFilter;
import com.player.video.ImageEditor.filter.advanced.SweetsFilter;
import com.player.video.ImageEditor.filter.advanced.TenderFilter;
import com.player.video.ImageEditor.filter.advanced.Toaster2Filter;
import com.player.video.ImageEditor.filter.advanced.ValenciaFilter;
import com.player.video.ImageEditor.filter.advanced.VignetteFilter;
import com.player.video.ImageEditor.filter.advanced.WaldenFilter;
import com.player.video.ImageEditor.filter.advanced.WarmFilter;
import com.player.video.ImageEditor.filter.advanced.WhiteCatFilter;
import com.player.video.ImageEditor.filter.advanced.XproIIFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.BrightnessFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.ContrastFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.ExposureFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.HueFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.SaturationFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.SharpenFilter;
import com.player.video.ImageEditor.gpu.base.GPUImageFilter;
import com.videoplayer.xvideoplayer.R;

/**
 * Maps each FilterType to a newly built GPUImageFilter. Nothing is cached, so every call returns a
 * new instance. The context argument is stored in ContextHolder.context on every call, before the
 * null check.
 */
public class FilterFactory {
    /**
     * Written for every non-null type, NONE included. A null type leaves the previous value in
     * place.
     */
    private static FilterType currentType = FilterType.NONE;

    // @Param type = loại Filter theo Enum FilterType
    // @Param context = dùng để đọc tài nguyên raw
    public static GPUImageFilter createFilter(FilterType type, Context context) {
        // Lưu context vào ContextHolder
        ContextHolder.context = context;

        // Nếu không có loại bộ lọc (null)
        if (type == null)
            // trả về bộ lọc rỗng
            return new NoFilter();

        // Nếu không
        // => Ghi nhớ loại bộ lọc hiện tại
        FilterFactory.currentType = type;

        // Và trả về bộ lọc tương ứng
        switch (type) {
            // Class-based looks. These cases do not read the context argument themselves, and
            // ContextHolder.context holds whatever was passed, null included.
            case FREUD:
                return new FreudFilter();

            // case: Bộ lọc phác họa
            case SKETCH:
                return new SketchFilter();
            // case: Bộ lọc bút sáp
            case CRAYON:
                return new CrayonFilter();
            // case: Bộ lọc hồi ức
            case NOSTALGIA:
                return new NostalgiaFilter();
            // case: Bộ lọc Sakura
            case SAKURA:
                return new SakuraFilter();
            // case: Bộ lọc da trắng
            case SKINWHITEN:
                return new SkinWhitenFilter();
            // case: Bộ lọc sức khoẻ
            case HEALTHY:
                return new HealthyFilter();
            // case: Bộ lọc mèo trắng
            case WHITECAT:
                return new WhiteCatFilter();
            // case: Bộ lọc mèo đen
            case BLACKCAT:
                return new BlackCatFilter();
            // case: Bộ lọc lãng mạn
            case ROMANCE:
                return new RomanceFilter();
            // case: Bộ lọc amaro
            case AMARO:
                return new AmaroFilter();
            // case: Bộ lọc walden
            case WALDEN:
                return new WaldenFilter();
            // case: Bộ lọc vật phẩm cổ
            case ANTIQUE:
                return new AntiqueFilter();
            // case: Bộ lọc yên tĩnh
            case CALM:
                return new CalmFilter();
            // case: Bộ lọc brannan
            case BRANNAN:
                return new BrannanFilter();
            // case: Bộ lọc brooklyn
            case BROOKLYN:
                return new BrooklynFilter();
            // case: Bộ lọc earlybird
            case EARLYBIRD:
                return new EarlybirdFilter();
            // case: Bộ lọc hefe
            case HEFE:
                return new HefeFilter();
            // case: Bộ lọc hudson
            case HUDSON:
                return new HudsonFilter();
            // case: Bộ lọc inkwell
            case INKWELL:
                return new InkwellFilter();

            // case: Bộ lọc kevin
            case KEVIN:
                return new KevinFilter();

            // case: Bộ lọc 1977
            case N1977:
                return new N1977Filter();

            // case: Bộ lọc nashville
            case NASHVILLE:
                return new NashvilleFilter();

            // case: Bộ lọc pixar
            case PIXAR:
                return new PixarFilter();

            // case: Bộ lọc rise
            case RISE:
                return new RiseFilter();

            // case: Bộ lọc sierra
            case SIERRA:
                return new SierraFilter();

            // case: Bộ lọc sutro
            case SUTRO:
                return new SutroFilter();

            // case: Bộ lọc toaster 2 (Toaster II)
            case TOASTER2:
                return new Toaster2Filter();

            // case: Bộ lọc valencia
            case VALENCIA:
                return new ValenciaFilter();

            // case: Bộ lọc xpro 2 (Xpro II)
            case XPROII:
                return new XproIIFilter();

            // case: Bộ lọc evergreen
            case EVERGREEN:
                return new EvergreenFilter();

            // case: Bộ lọc cool
            case COOL:
                return new CoolFilter();

            // case: Bộ lọc emerald
            case EMERALD:
                return new EmeraldFilter();

            // case: Bộ lọc latte
            case LATTE:
                return new LatteFilter();

            // case: Bộ lọc warm
            case WARM:
                return new WarmFilter();

            // case: Bộ lọc tender
            case TENDER:
                return new TenderFilter();

            // case: Bộ lọc sweets
            case SWEETS:
                return new SweetsFilter();

            // case: Bộ lọc fairytale
            case FAIRYTALE:
                return new FairytaleFilter();

            // case: Bộ lọc sunrise
            case SUNRISE:
                return new SunriseFilter();

            // case: Bộ lọc sunset
            case SUNSET:
                return new SunsetFilter();

            // case: Bộ lọc "golden hour" - nạp từ tài nguyên raw
            case GOLLDENT:
                // From here to SKYPEBLUE each look is read from a raw resource.
                // context.getResources() is called, so a null context throws NullPointerException
                // in these cases only. A missing resource id throws Resources.NotFoundException.
                // Each call opens a new stream and passes it to load.
                ResourceFilter goldenhour = new ResourceFilter();
                // The enum name GOLLDENT and the file goldenhour differ. Search by the R.raw name
                // when tracing this look.
                goldenhour.load(context.getResources().openRawResource(R.raw.goldenhour));

                // load has returned by this point, so this case does resource I/O on whatever
                // thread calls createFilter.
                return goldenhour;

            // case: Bộ lọc "tone lemon"
            case LEMON:
                ResourceFilter lemon = new ResourceFilter();
                // LEMON reads tonelemon.
                lemon.load(context.getResources().openRawResource(R.raw.tonelemon));

                return lemon;

            // case: Bộ lọc "mystery"
            case MYSTERY:
                ResourceFilter mystery = new ResourceFilter();

                mystery.load(context.getResources().openRawResource(R.raw.mystery));

                return mystery;

            // case: Bộ lọc "toes"
            case TOES:
                ResourceFilter toe = new ResourceFilter();
                toe.load(context.getResources().openRawResource(R.raw.toes));

                return toe;

            // case: Bộ lọc "kiss kiss"
            case KISSKISS:
                ResourceFilter kisskiss = new ResourceFilter();
                kisskiss.load(context.getResources().openRawResource(R.raw.kisskiss));

                return kisskiss;

            // case: Bộ lọc "sparks"
            case SPARK:
                ResourceFilter spark = new ResourceFilter();

                // SPARK reads sparks (plural), while the enum name is singular.
                spark.load(context.getResources().openRawResource(R.raw.sparks));

                return spark;
            
            // case: Bộ lọc "lullabye"
            case LULLABYE:
                ResourceFilter lullabye = new ResourceFilter();
                lullabye.load(context.getResources().openRawResource(R.raw.lullabye));

                return lullabye;

            // case: Bộ lọc "old post card"
            case OLDPOSTCARD:
                ResourceFilter postcard = new ResourceFilter();
                // OLDPOSTCARD reads old_postcards_ii. R.raw names come from the file names, so
                // both spellings must be kept as written.
                postcard.load(context.getResources().openRawResource(R.raw.old_postcards_ii));

                return postcard;

            // case: Bộ lọc "Wild at heart"
            case WILDATHEART:
                ResourceFilter wild = new ResourceFilter();

                wild.load(context.getResources().openRawResource(R.raw.wild_at_heart));

                return wild;

            // case: Bộ lọc "moth wings"
            case MONTHWING:
                ResourceFilter mothwings = new ResourceFilter();
                // MONTHWING reads moth_wings. The enum and resource spellings differ and are
                // paired only here.
                mothwings.load(context.getResources().openRawResource(R.raw.moth_wings));

                return mothwings;

            // case: Bộ lọc "august march"
            case AUGUSTMARCH:
                ResourceFilter augustmarch = new ResourceFilter();
                augustmarch.load(context.getResources().openRawResource(R.raw.august_march));

                return augustmarch;

            // case: Bộ lọc "after glow"
            case AFTERGLOW:
                ResourceFilter afterglow = new ResourceFilter();
                afterglow.load(context.getResources().openRawResource(R.raw.afterglow));

                return afterglow;

            // case: Bộ lọc "twin lungs"
            case AFTERTWINLUNGS:
                ResourceFilter aftertwinlungs = new ResourceFilter();
                // AFTERTWINLUNGS reads twin_lungs. The enum name carries an extra prefix the file
                // does not have.
                aftertwinlungs.load(context.getResources().openRawResource(R.raw.twin_lungs));

                return aftertwinlungs;

            // case: Bộ lọc "blood orange"
            case BLOODORANGE:
                ResourceFilter bloodorange = new ResourceFilter();
                bloodorange.load(context.getResources().openRawResource(R.raw.blood_orange));

                return bloodorange;

            // case: Bộ lọc "Rivers and rain"
            case RIVERSANDRAIN:
                ResourceFilter riversandrain = new ResourceFilter();
                riversandrain.load(context.getResources().openRawResource(R.raw.rivers_and_rain));

                return riversandrain;

            // case: Bộ lọc "GreenEnvy"
            case GREENVY:
                ResourceFilter greenvy = new ResourceFilter();
                // GREENVY reads greenenvy. Keep this pairing if either name is changed.
                greenvy.load(context.getResources().openRawResource(R.raw.greenenvy));

                return greenvy;

            // case: Bộ lọc "Pistol"
            case PISTOL:
                ResourceFilter pistol = new ResourceFilter();
                pistol.load(context.getResources().openRawResource(R.raw.pistol));

                return pistol;

            // case: Bộ lọc "Cold Desert"
            case COLDDESERT:
                ResourceFilter colddesert = new ResourceFilter();
                colddesert.load(context.getResources().openRawResource(R.raw.colddesert));

                return colddesert;

            // case: Bộ lọc "Country"
            case COUNTRY:
                ResourceFilter country = new ResourceFilter();
                country.load(context.getResources().openRawResource(R.raw.country));

                return country;

            // case: Bộ lọc "Trains"
            case TRAINS:
                ResourceFilter trains = new ResourceFilter();
                trains.load(context.getResources().openRawResource(R.raw.trains));

                return trains;

            // case: Bộ lọc "Foggy Blue"
            case FOGGYBLUE:
                ResourceFilter foggyblue = new ResourceFilter();
                // FOGGYBLUE reads fogy_blue. The file name is spelled with one g.
                foggyblue.load(context.getResources().openRawResource(R.raw.fogy_blue));

                return foggyblue;

            // case: Bộ lọc "Fresh Blue"
            case FRESHBLUE:
                ResourceFilter freshblue = new ResourceFilter();
                freshblue.load(context.getResources().openRawResource(R.raw.fresh_blue));

                return freshblue;

            // case: Bộ lọc "Ghosts in your head"
            case GOSHINYOURHEAD:
                ResourceFilter ghostsinyourhead = new ResourceFilter();
                // GOSHINYOURHEAD reads ghostsinyourhead. The enum and file spellings differ.
                ghostsinyourhead.load(context.getResources().openRawResource(R.raw.ghostsinyourhead));

                return ghostsinyourhead;

            // case: Bộ lọc "Window Warmth"
            case WINDOWWARMTH:
                ResourceFilter window = new ResourceFilter();
                window.load(context.getResources().openRawResource(R.raw.windowwarmth));

                return window;

            // case: Bộ lọc "Baby Face"
            case BABYFACE:
                ResourceFilter babyface = new ResourceFilter();
                babyface.load(context.getResources().openRawResource(R.raw.babyface));

                return babyface;

            // case: Bộ lọc "Skype Blue" (xanh da trời)
            case SKYPEBLUE:
                ResourceFilter skypeblue = new ResourceFilter();
                // SKYPEBLUE reads the resource named xanh. Nothing else ties the two names
                // together.
                skypeblue.load(context.getResources().openRawResource(R.raw.xanh));

                return skypeblue;

            // ---------------------------------------
            // case: từ đây là các bộ lọc chỉnh ảnh cơ bản
            // ---------------------------------------
            // case: Bộ lọc Độ sáng
            case BRIGHTNESS:
                // Basic adjust filters are built without arguments. The levels chosen in
                // AdjustFragment are not passed through this factory.
                return new BrightnessFilter();
            // case: Bộ lọc Độ Tương phản
            case CONTRAST:
                return new ContrastFilter();
            // case: Bộ lọc Độ Phơi sáng
            case EXPOSURE:
                return new ExposureFilter();
            // case: Bộ lọc Sắc độ
            case HUE:
                return new HueFilter();
            // case: Bộ lọc Độ bão hoà
            case SATURATION:
                return new SaturationFilter();
            // case: Bộ lọc độ sắc nét
            case SHARPEN:
                return new SharpenFilter();
            // case: Bộ lọc làm tối viền ảnh
            case VIGNETTE:
                // Vignette always gets fixed arguments: centre (0.5, 0.5), colour {0, 0, 0}, then
                // 0.3f and 0.75f. No AdjustFragment slider drives them.
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                return new VignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            
            // case: Không chọn Bộ lọc
            case NONE:
                // Gives the same result as a null type, but NONE is recorded in currentType.
                return new NoFilter();
        }
        // Reached only by a type with no case above, which in the current enum is IMAGE_ADJUST.
        // Callers get null here, not a NoFilter, and must check for it.
        return null;
    }
}
