package com.solranex.mylibrary;

/**
 * Excerpt of the resource ID holder class R. This part holds the constant
 * resource IDs for dimens, colors and attrs.
 */
public final class R {

    /** dimensions相关 */
    public static final class dimen {
        public static final int dimen9_5dp = 0x7f060c7e;

        public static final int dimen9_dp = 0x7f060c7f;

        public static final int dimen9dp = 0x7f060c80;

        public static final int dimen88_5dp = 0x7f060b7b;

        public static final int dimen88_dp = 0x7f060b7c;

        public static final int dimen88dp = 0x7f060b7d;

        public static final int dimen884_5dp = 0x7f060b6f;

        public static final int dimen884dp = 0x7f060b70;

        public static final int dimen885_5dp = 0x7f060b71;

        public static final int dimen885dp = 0x7f060b72;

        public static final int dimen886_5dp = 0x7f060b73;

        public static final int dimen886dp = 0x7f060b74;

        public static final int dimen887_5dp = 0x7f060b75;

        public static final int dimen887dp = 0x7f060b76;

        public static final int dimen888_5dp = 0x7f060b77;

        public static final int dimen888dp = 0x7f060b78;

        public static final int dimen889_5dp = 0x7f060b79;

        public static final int dimen889dp = 0x7f060b7a;

        public static final int dimen890_5dp = 0x7f060b7e;

        public static final int dimen890dp = 0x7f060b7f;

        public static final int dimen891_5dp = 0x7f060b80;

        public static final int dimen891dp = 0x7f060b81;

        public static final int dimen892_5dp = 0x7f060b82;

        public static final int dimen892dp = 0x7f060b83;

        public static final int dimen893_5dp = 0x7f060b84;

        public static final int dimen893dp = 0x7f060b85;

        public static final int dimen894_5dp = 0x7f060b86;

        public static final int dimen894dp = 0x7f060b87;

        public static final int dimen895_5dp = 0x7f060b88;

        public static final int dimen895dp = 0x7f060b89;

        public static final int dimen896_5dp = 0x7f060b8a;

        public static final int dimen896dp = 0x7f060b8b;

        public static final int dimen897_5dp = 0x7f060b8c;

        public static final int dimen897dp = 0x7f060b8d;

        public static final int dimen898_5dp = 0x7f060b8e;

        public static final int dimen898dp = 0x7f060b8f;

        public static final int dimen899_5dp = 0x7f060b90;

        public static final int dimen899dp = 0x7f060b91;

        public static final int dimen89_5dp = 0x7f060b92;

        public static final int dimen89_dp = 0x7f060b93;

        public static final int dimen89dp = 0x7f060b94;

        public static final int dimen8_5dp = 0x7f060b95;

        public static final int dimen8_dp = 0x7f060b96;

        public static final int dimen8dp = 0x7f060b97;

        public static final int dimen900_5dp = 0x7f060b98;

        public static final int dimen900dp = 0x7f060b99;

        public static final int dimen901_5dp = 0x7f060b9a;

        public static final int dimen901dp = 0x7f060b9b;

        public static final int dimen902_5dp = 0x7f060b9c;

        public static final int dimen902dp = 0x7f060b9d;

        public static final int dimen903_5dp = 0x7f060b9e;

        public static final int dimen903dp = 0x7f060b9f;

        public static final int dimen904_5dp = 0x7f060ba0;

        public static final int dimen904dp = 0x7f060ba1;

        public static final int dimen905_5dp = 0x7f060ba2;

        public static final int dimen905dp = 0x7f060ba3;

        public static final int dimen906_5dp = 0x7f060ba4;

        public static final int dimen906dp = 0x7f060ba5;

        public static final int dimen907_5dp = 0x7f060ba6;

        public static final int dimen907dp = 0x7f060ba7;

        public static final int dimen908_5dp = 0x7f060ba8;

        public static final int dimen908dp = 0x7f060ba9;

        public static final int dimen909_5dp = 0x7f060baa;

        public static final int dimen909dp = 0x7f060bab;

        public static final int dimen90_5dp = 0x7f060bac;

        public static final int dimen90_dp = 0x7f060bad;

        public static final int dimen90dp = 0x7f060bae;

        public static final int dimen910_5dp = 0x7f060baf;

        public static final int dimen910dp = 0x7f060bb0;

        public static final int dimen911_5dp = 0x7f060bb1;

        public static final int dimen911dp = 0x7f060bb2;

        public static final int dimen912_5dp = 0x7f060bb3;

        public static final int dimen912dp = 0x7f060bb4;

        public static final int dimen913_5dp = 0x7f060bb5;

        public static final int dimen913dp = 0x7f060bb6;

        public static final int dimen914_5dp = 0x7f060bb7;

        public static final int dimen914dp = 0x7f060bb8;

        public static final int dimen915_5dp = 0x7f060bb9;

        public static final int dimen915dp = 0x7f060bba;

        public static final int dimen916_5dp = 0x7f060bbb;

        public static final int dimen916dp = 0x7f060bbc;

        public static final int dimen917_5dp = 0x7f060bbd;

        public static final int dimen917dp = 0x7f060bbe;

        public static final int dimen918_5dp = 0x7f060bbf;

        public static final int dimen918dp = 0x7f060bc0;

        public static final int dimen919_5dp = 0x7f060bc1;

        public static final int dimen919dp = 0x7f060bc2;

        public static final int dimen91_5dp = 0x7f060bc3;

        public static final int dimen91_dp = 0x7f060bc4;

        public static final int dimen91dp = 0x7f060bc5;

        public static final int dimen920_5dp = 0x7f060bc6;

        public static final int dimen920dp = 0x7f060bc7;

        public static final int dimen921_5dp = 0x7f060bc8;

        public static final int dimen921dp = 0x7f060bc9;

        public static final int dimen922_5dp = 0x7f060bca;

        public static final int dimen922dp = 0x7f060bcb;

        public static final int dimen923_5dp = 0x7f060bcc;

        public static final int dimen923dp = 0x7f060bcd;

        public static final int dimen924_5dp = 0x7f060bce;

        public static final int dimen924dp = 0x7f060bcf;

        public static final int dimen925_5dp = 0x7f060bd0;

        public static final int dimen925dp = 0x7f060bd1;

        public static final int dimen926_5dp = 0x7f060bd2;

        public static final int dimen926dp = 0x7f060bd3;

        public static final int dimen927_5dp = 0x7f060bd4;

        public static final int dimen927dp = 0x7f060bd5;

        public static final int dimen928_5dp = 0x7f060bd6;

        public static final int dimen928dp = 0x7f060bd7;

        public static final int dimen929_5dp = 0x7f060bd8;

        public static final int dimen929dp = 0x7f060bd9;

        public static final int dimen92_5dp = 0x7f060bda;

        public static final int dimen92_dp = 0x7f060bdb;

        public static final int dimen92dp = 0x7f060bdc;

        public static final int dimen930_5dp = 0x7f060bdd;

        public static final int dimen930dp = 0x7f060bde;

        public static final int dimen931_5dp = 0x7f060bdf;

        public static final int dimen931dp = 0x7f060be0;

        public static final int dimen932_5dp = 0x7f060be1;

        public static final int dimen932dp = 0x7f060be2;

        public static final int dimen933_5dp = 0x7f060be3;

        public static final int dimen933dp = 0x7f060be4;

        public static final int dimen934_5dp = 0x7f060be5;

        public static final int dimen934dp = 0x7f060be6;

        public static final int dimen935_5dp = 0x7f060be7;

        public static final int dimen935dp = 0x7f060be8;

        public static final int dimen936_5dp = 0x7f060be9;

        public static final int dimen936dp = 0x7f060bea;

        public static final int dimen937_5dp = 0x7f060beb;

        public static final int dimen937dp = 0x7f060bec;

        public static final int dimen938_5dp = 0x7f060bed;

        public static final int dimen938dp = 0x7f060bee;

        public static final int dimen939_5dp = 0x7f060bef;

        public static final int dimen939dp = 0x7f060bf0;

        public static final int dimen93_5dp = 0x7f060bf1;

        public static final int dimen93_dp = 0x7f060bf2;

        public static final int dimen93dp = 0x7f060bf3;

        public static final int dimen940_5dp = 0x7f060bf4;

        public static final int dimen940dp = 0x7f060bf5;

        public static final int dimen941_5dp = 0x7f060bf6;

        public static final int dimen941dp = 0x7f060bf7;

        public static final int dimen942_5dp = 0x7f060bf8;

        public static final int dimen942dp = 0x7f060bf9;

        public static final int dimen943_5dp = 0x7f060bfa;

        public static final int dimen943dp = 0x7f060bfb;

        public static final int dimen944_5dp = 0x7f060bfc;

        public static final int dimen944dp = 0x7f060bfd;

        public static final int dimen945_5dp = 0x7f060bfe;

        public static final int dimen945dp = 0x7f060bff;

        public static final int dimen946_5dp = 0x7f060c00;

        public static final int dimen946dp = 0x7f060c01;

        public static final int dimen947_5dp = 0x7f060c02;

        public static final int dimen947dp = 0x7f060c03;

        public static final int dimen948_5dp = 0x7f060c04;

        public static final int dimen948dp = 0x7f060c05;

        public static final int dimen949_5dp = 0x7f060c06;

        public static final int dimen949dp = 0x7f060c07;

        public static final int dimen94_5dp = 0x7f060c08;

        public static final int dimen94_dp = 0x7f060c09;

        public static final int dimen94dp = 0x7f060c0a;

        public static final int dimen950_5dp = 0x7f060c0b;

        public static final int dimen950dp = 0x7f060c0c;

        public static final int dimen951_5dp = 0x7f060c0d;

        public static final int dimen951dp = 0x7f060c0e;

        public static final int dimen952_5dp = 0x7f060c0f;

        public static final int dimen952dp = 0x7f060c10;

        public static final int dimen953_5dp = 0x7f060c11;

        public static final int dimen953dp = 0x7f060c12;

        public static final int dimen954_5dp = 0x7f060c13;

        public static final int dimen954dp = 0x7f060c14;

        public static final int dimen955_5dp = 0x7f060c15;

        public static final int dimen955dp = 0x7f060c16;

        public static final int dimen956_5dp = 0x7f060c17;

        public static final int dimen956dp = 0x7f060c18;

        public static final int dimen957_5dp = 0x7f060c19;

        public static final int dimen957dp = 0x7f060c1a;

        public static final int dimen958_5dp = 0x7f060c1b;

        public static final int dimen958dp = 0x7f060c1c;

        public static final int dimen959_5dp = 0x7f060c1d;

        public static final int dimen959dp = 0x7f060c1e;

        public static final int dimen95_5dp = 0x7f060c1f;

        public static final int dimen95_dp = 0x7f060c20;

        public static final int dimen95dp = 0x7f060c21;

        public static final int dimen960_5dp = 0x7f060c22;

        public static final int dimen960dp = 0x7f060c23;

        public static final int dimen961_5dp = 0x7f060c24;

        public static final int dimen961dp = 0x7f060c25;

        public static final int dimen962_5dp = 0x7f060c26;

        public static final int dimen962dp = 0x7f060c27;

        public static final int dimen963_5dp = 0x7f060c28;

        public static final int dimen963dp = 0x7f060c29;

        public static final int dimen964_5dp = 0x7f060c2a;

        public static final int dimen964dp = 0x7f060c2b;

        public static final int dimen965_5dp = 0x7f060c2c;

        public static final int dimen965dp = 0x7f060c2d;

        public static final int dimen966_5dp = 0x7f060c2e;

        public static final int dimen966dp = 0x7f060c2f;

        public static final int dimen967_5dp = 0x7f060c30;

        public static final int dimen967dp = 0x7f060c31;

        public static final int dimen968_5dp = 0x7f060c32;

        public static final int dimen968dp = 0x7f060c33;

        public static final int dimen969_5dp = 0x7f060c34;

        public static final int dimen969dp = 0x7f060c35;

        public static final int dimen96_5dp = 0x7f060c36;

        public static final int dimen96_dp = 0x7f060c37;

        public static final int dimen96dp = 0x7f060c38;

        public static final int dimen970_5dp = 0x7f060c39;

        public static final int dimen970dp = 0x7f060c3a;

        public static final int dimen971_5dp = 0x7f060c3b;

        public static final int dimen971dp = 0x7f060c3c;

        public static final int dimen972_5dp = 0x7f060c3d;

        public static final int dimen972dp = 0x7f060c3e;

        public static final int dimen973_5dp = 0x7f060c3f;

        public static final int dimen973dp = 0x7f060c40;

        public static final int dimen974_5dp = 0x7f060c41;

        public static final int dimen974dp = 0x7f060c42;

        public static final int dimen975_5dp = 0x7f060c43;

        public static final int dimen975dp = 0x7f060c44;

        public static final int dimen976_5dp = 0x7f060c45;

        public static final int dimen976dp = 0x7f060c46;

        public static final int dimen977_5dp = 0x7f060c47;

        public static final int dimen977dp = 0x7f060c48;

        public static final int dimen978_5dp = 0x7f060c49;

        public static final int dimen978dp = 0x7f060c4a;

        public static final int dimen979_5dp = 0x7f060c4b;

        public static final int dimen979dp = 0x7f060c4c;

        public static final int dimen97_5dp = 0x7f060c4d;

        public static final int dimen97_dp = 0x7f060c4e;

        public static final int dimen97dp = 0x7f060c4f;

        public static final int dimen980_5dp = 0x7f060c50;

        public static final int dimen980dp = 0x7f060c51;

        public static final int dimen981_5dp = 0x7f060c52;

        public static final int dimen981dp = 0x7f060c53;

        public static final int dimen982_5dp = 0x7f060c54;

        public static final int dimen982dp = 0x7f060c55;

        public static final int dimen983_5dp = 0x7f060c56;

        public static final int dimen983dp = 0x7f060c57;

        public static final int dimen984_5dp = 0x7f060c58;

        public static final int dimen984dp = 0x7f060c59;

        public static final int dimen985_5dp = 0x7f060c5a;

        public static final int dimen985dp = 0x7f060c5b;

        public static final int dimen986_5dp = 0x7f060c5c;

        public static final int dimen986dp = 0x7f060c5d;

        public static final int dimen987_5dp = 0x7f060c5e;

        public static final int dimen987dp = 0x7f060c5f;

        public static final int dimen988_5dp = 0x7f060c60;

        public static final int dimen988dp = 0x7f060c61;

        public static final int dimen989_5dp = 0x7f060c62;

        public static final int dimen989dp = 0x7f060c63;

        public static final int dimen98_5dp = 0x7f060c64;

        public static final int dimen98_dp = 0x7f060c65;

        public static final int dimen98dp = 0x7f060c66;

        public static final int dimen990_5dp = 0x7f060c67;

        public static final int dimen990dp = 0x7f060c68;

        public static final int dimen991_5dp = 0x7f060c69;

        public static final int dimen991dp = 0x7f060c6a;

        public static final int dimen992_5dp = 0x7f060c6b;

        public static final int dimen992dp = 0x7f060c6c;

        public static final int dimen993_5dp = 0x7f060c6d;

        public static final int dimen993dp = 0x7f060c6e;

        public static final int dimen994_5dp = 0x7f060c6f;

        public static final int dimen994dp = 0x7f060c70;

        public static final int dimen995_5dp = 0x7f060c71;

        public static final int dimen995dp = 0x7f060c72;

        public static final int dimen996_5dp = 0x7f060c73;

        public static final int dimen996dp = 0x7f060c74;

        public static final int dimen997_5dp = 0x7f060c75;

        public static final int dimen997dp = 0x7f060c76;

        public static final int dimen998_5dp = 0x7f060c77;

        public static final int dimen998dp = 0x7f060c78;

        public static final int dimen999_5dp = 0x7f060c79;

        public static final int dimen999dp = 0x7f060c7a;

        public static final int dimen99_5dp = 0x7f060c7b;

        public static final int dimen99_dp = 0x7f060c7c;

        public static final int dimen99dp = 0x7f060c7d;

        public static final int parallax_image_height = 0x7f060c83;
    }

    /** colors相关 */
    public static final class color {
        public static final int aliceblue = 0x7f070000;

        public static final int antiquewhite = 0x7f070001;

        public static final int aqua = 0x7f070002;

        public static final int aquamarine = 0x7f070003;

        public static final int azure = 0x7f070004;

        public static final int beige = 0x7f070005;

        public static final int bisque = 0x7f070006;

        public static final int black = 0x7f070007;

        public static final int blanchedalmond = 0x7f070008;

        public static final int blue = 0x7f070009;

        public static final int blueviolet = 0x7f07000a;

        public static final int brown = 0x7f07000b;

        public static final int burlywood = 0x7f07000c;

        public static final int cadetblue = 0x7f07000d;

        public static final int chartreuse = 0x7f07000e;

        public static final int chocolate = 0x7f07000f;

        public static final int coral = 0x7f070010;

        public static final int cornflowerblue = 0x7f070011;

        public static final int cornsilk = 0x7f070012;

        public static final int crimson = 0x7f070013;

        public static final int cyan = 0x7f070014;

        public static final int dark_crimson = 0x7f070015;

        public static final int dark_orange = 0x7f070016;

        public static final int dark_silver = 0x7f070017;

        public static final int dark_white = 0x7f070018;

        public static final int darkblue = 0x7f070019;

        public static final int darkcyan = 0x7f07001a;

        public static final int darkgoldenrod = 0x7f07001b;

        public static final int darkgreen = 0x7f07001c;

        public static final int darkgrey = 0x7f07001d;

        public static final int darkkhaki = 0x7f07001e;

        public static final int darkmagenta = 0x7f07001f;

        public static final int darkolivegreen = 0x7f070020;

        public static final int darkorange = 0x7f070021;

        public static final int darkorchid = 0x7f070022;

        public static final int darkred = 0x7f070023;

        public static final int darksalmon = 0x7f070024;

        public static final int darkseagreen = 0x7f070025;

        public static final int darkslateblue = 0x7f070026;

        public static final int darkslategray = 0x7f070027;

        public static final int darkslategrey = 0x7f070028;

        public static final int darkturquoise = 0x7f070029;

        public static final int darkviolet = 0x7f07002a;

        public static final int deeppink = 0x7f07002b;

        public static final int deepskyblue = 0x7f07002c;

        public static final int dimgrey = 0x7f07002d;

        public static final int dodgerblue = 0x7f07002e;

        public static final int firebrick = 0x7f07002f;

        public static final int floralwhite = 0x7f070030;

        public static final int forestgreen = 0x7f070031;

        public static final int fuchsia = 0x7f070032;

        public static final int gainsboro = 0x7f070033;

        public static final int ghostwhite = 0x7f070034;

        public static final int gold = 0x7f070035;

        public static final int goldenrod = 0x7f070036;

        public static final int green = 0x7f070037;

        public static final int greenyellow = 0x7f070038;

        public static final int grey = 0x7f070039;

        public static final int honeydew = 0x7f07003a;

        public static final int hotpink = 0x7f07003b;

        public static final int indianred = 0x7f07003c;

        public static final int indigo = 0x7f07003d;

        public static final int ivory = 0x7f07003e;

        public static final int khaki = 0x7f07003f;

        public static final int lavender = 0x7f070040;

        public static final int lavenderblush = 0x7f070041;

        public static final int lawngreen = 0x7f070042;

        public static final int lemonchiffon = 0x7f070043;

        public static final int lightblue = 0x7f070045;

        public static final int lightcoral = 0x7f070046;

        public static final int lightcyan = 0x7f070047;

        public static final int lightgoldenrodyellow = 0x7f070048;

        public static final int lightgreen = 0x7f070049;

        public static final int lightgrey = 0x7f07004a;

        public static final int lightpink = 0x7f07004b;

        public static final int lightsalmon = 0x7f07004c;

        public static final int lightseagreen = 0x7f07004d;

        public static final int lightskyblue = 0x7f07004e;

        public static final int lightslategray = 0x7f07004f;

        public static final int lightsteelblue = 0x7f070050;

        public static final int lightyellow = 0x7f070051;

        public static final int limegreen;

        public static final int linen = 0x7f070054;

        public static final int magenta = 0x7f070056;

        public static final int maroon = 0x7f070057;

        public static final int mediumaquamarine = 0x7f070058;

        public static final int mediumblue = 0x7f070059;

        public static final int mediumorchid = 0x7f07005a;

        public static final int mediumpurple = 0x7f07005b;

        public static final int mediumseagreen = 0x7f07005c;

        public static final int mediumslateblue = 0x7f07005d;

        public static final int mediumspringgreen = 0x7f07005e;

        public static final int mediumturquoise = 0x7f07005f;

        public static final int mediumvioletred = 0x7f070060;

        public static final int midnightblue = 0x7f070062;

        public static final int mintcream = 0x7f070063;

        public static final int mistyrose = 0x7f070064;

        public static final int moccasin = 0x7f070065;

        public static final int navajowhite = 0x7f070066;

        public static final int navy = 0x7f070067;

        public static final int normal_text_color = 0x7f070069;

        public static final int oldlace = 0x7f07006a;

        public static final int olive = 0x7f07006b;

        public static final int olivedrab = 0x7f07006c;

        public static final int orange = 0x7f07006d;

        public static final int orangered = 0x7f07006e;

        public static final int orchid = 0x7f07006f;

        public static final int palegoldenrod = 0x7f070070;

        public static final int palegreen = 0x7f070071;

        public static final int paleturquoise = 0x7f070072;

        public static final int palevioletred = 0x7f070073;

        public static final int papayawhip = 0x7f070074;

        public static final int peachpuff = 0x7f070075;

        public static final int peru = 0x7f070076;

        public static final int pink = 0x7f070077;

        public static final int plum = 0x7f070078;

        public static final int powderblue = 0x7f070079;

        public static final int purple = 0x7f07007a;

        public static final int red = 0x7f07007b;

        public static final int rosybrown = 0x7f07007d;

        public static final int royalblue = 0x7f07007e;

        public static final int saddlebrown = 0x7f07007f;

        public static final int salmon = 0x7f070080;

        public static final int sandybrown = 0x7f070081;

        public static final int seagreen = 0x7f070083;

        public static final int seashell = 0x7f070085;

        public static final int sienna = 0x7f070086;

        public static final int silver = 0x7f070087;

        public static final int skyblue = 0x7f070088;

        public static final int slateblue = 0x7f070089;

        public static final int slategray = 0x7f07008a;

        public static final int snow = 0x7f07008b;

        public static final int springgreen = 0x7f07008c;

        public static final int steelblue = 0x7f07008d;

        public static final int tan = 0x7f07008f;

        public static final int teal = 0x7f070090;

        public static final int theme = 0x7f070092;

        public static final int theme2 = 0x7f070093;

        public static final int theme_trunslucent = 0x7f070094;

        public static final int thistle = 0x7f070095;

        public static final int tomato = 0x7f070098;

        public static final int trunslucent_black = 0x7f070099;

        public static final int trunslucent_white = 0x7f07009a;

        public static final int turquoise = 0x7f07009b;

        public static final int violet = 0x7f07009c;

        public static final int wheat = 0x7f07009d;

        public static final int white = 0x7f07009e;

        public static final int whitesmoke = 0x7f07009f;

        public static final int yellow = 0x7f0700a0;

        static {
            limegreen = 0x7f070052;
        }
    }

    // @backGroundColor - resId 2130772006
    // @barSubtitle - resId 2130772017
    // @barTitle - resId 2130772016
    // @c_bg_color - resId 2130771977
    // @c_bg_width - resId 2130771979
    // @c_fg_color - resId 2130771978
    // @c_fg_width - resId 2130771980
    // @c_radius - resId 2130771981
    // @ciecle_bg_color - resId 2130771969
    // @ciecle_bg_width - resId 2130771971
    // @ciecle_fg_color - resId 2130771970
    // @ciecle_fg_width - resId 2130771972
    // @dealing_text - resId 2130771976
    // @defaultStarNumber - resId 2130771988
    // @disableCustomBackgroundColor - resId 2130772015
    // @drawLine - resId 2130772008
    // @drawMask - resId 2130772007
    // @drawRect - resId 2130772010
    // @emptyStar - resId 2130771987
    // @fail_text - resId 2130771975
    // @filledStar - resId 2130771986
    // @finish_drawable - resId 2130771985
    // @inputType - resId 2130771989
    // @isEnable - resId 2130772014
    // @itemNumber - resId 2130772005
    // @leftButtonImage - resId 2130772018
    // @leftButtonText - resId 2130772019
    // @leftTextColor - resId 2130772023
    // @lineColor - resId 2130772009
    // @lineWidth - resId 2130771997
    // @linkedLineColor - resId 2130771994
    // @linkedNodeBg - resId 2130771991
    // @maskHight - resId 2130772012
    // @noEmpty - resId 2130772013
    // @normalNodeBg - resId 2130771990
    // @normalTextColor - resId 2130772000
    // @normalTextSize - resId 2130772001
    // @padding - resId 2130771998
    // @radius - resId 2130771973
    // @rectDrawable - resId 2130772011
    // @rightButtonImage - resId 2130772020
    // @rightButtonText - resId 2130772021
    // @rightLineColor - resId 2130771996
    // @rightNodeBg - resId 2130771993
    // @rightTextColor - resId 2130772024
    // @selecredTextColor - resId 2130772002
    // @selecredTextSize - resId 2130772003
    // @spacing - resId 2130771999
    // @subtitleTextColor - resId 2130772026
    // @success_text - resId 2130771974
    // @text_bg_bottom_color - resId 2130771984
    // @text_bg_top_color - resId 2130771983
    // @textColor - resId 2130772022
    // @textSize - resId 2130771982
    // @titleTextColor - resId 2130772025
    // @unitHight - resId 2130772004
    // @wrongLineColor - resId 2130771995
    // @wrongNodeBg - resId 2130771992

    /** attr相关 */
    public static final class attr {
        public static final int ciecle_fg_color = 0x7f010002;

        public static final int ciecle_bg_width = 0x7f010003;

        public static final int ciecle_fg_width = 0x7f010004;

        public static final int radius = 0x7f010005;

        public static final int success_text = 0x7f010006;

        public static final int fail_text = 0x7f010007;

        public static final int dealing_text = 0x7f010008;

        public static final int c_bg_color = 0x7f010009;

        public static final int c_fg_color = 0x7f01000a;

        public static final int c_bg_width = 0x7f01000b;

        public static final int c_fg_width = 0x7f01000c;

        public static final int c_radius = 0x7f01000d;

        public static final int textSize = 0x7f01000e;

        public static final int text_bg_top_color = 0x7f01000f;

        public static final int text_bg_bottom_color = 0x7f010010;

        public static final int finish_drawable = 0x7f010011;

        public static final int filledStar = 0x7f010012;

        public static final int emptyStar = 0x7f010013;

        public static final int defaultStarNumber = 0x7f010014;

        public static final int inputType = 0x7f010015;

        public static final int normalNodeBg = 0x7f010016;

        public static final int linkedNodeBg = 0x7f010017;

        public static final int wrongNodeBg = 0x7f010018;

        public static final int rightNodeBg = 0x7f010019;

        public static final int linkedLineColor = 0x7f01001a;

        public static final int wrongLineColor = 0x7f01001b;

        public static final int rightLineColor = 0x7f01001c;

        public static final int lineWidth = 0x7f01001d;

        public static final int padding = 0x7f01001e;

        public static final int spacing = 0x7f01001f;

        public static final int normalTextColor = 0x7f010020;

        public static final int normalTextSize = 0x7f010021;

        public static final int selecredTextColor = 0x7f010022;

        public static final int selecredTextSize = 0x7f010023;

        public static final int unitHight = 0x7f010024;

        public static final int itemNumber = 0x7f010025;

        public static final int backGroundColor = 0x7f010026;

        public static final int drawMask = 0x7f010027;

        public static final int drawLine = 0x7f010028;

        public static final int lineColor = 0x7f010029;

        public static final int drawRect = 0x7f01002a;

        public static final int rectDrawable = 0x7f01002b;

        public static final int maskHight = 0x7f01002c;

        public static final int noEmpty = 0x7f01002d;

        public static final int isEnable = 0x7f01002e;

        public static final int disableCustomBackgroundColor = 0x7f01002f;

        public static final int barTitle = 0x7f010030;

        public static final int barSubtitle = 0x7f010031;

        public static final int leftButtonImage = 0x7f010032;

        public static final int leftButtonText = 0x7f010033;

        public static final int rightButtonImage = 0x7f010034;

        public static final int rightButtonText = 0x7f010035;

        public static final int textColor = 0x7f010036;

        public static final int leftTextColor = 0x7f010037;

        public static final int rightTextColor = 0x7f010038;

        public static final int titleTextColor = 0x7f010039;

        public static final int subtitleTextColor = 0x7f01003a;

        public static final  int ciecle_bg_color = 0x7f010001;


    }
}
