#!/usr/bin/env python3
"""Writes a placeholder drawable: a small PNG of one solid colour (developer tool).
Usage: placeholder_png.py OUT.png RRGGBB [WIDTH HEIGHT [WORD [TEXT_RRGGBB]]]
(default 48x48; not for .9.png nine-patches). A WORD (what an icon-only button does) is written
centred in TEXT_RRGGBB (default white); that needs PIL (Debian python3-pil) and the font
fonts-wqy-microhei, only on the machine that makes the image (the PNGs are committed).
"""
import struct, sys, zlib

FONT = '/usr/share/fonts/truetype/wqy/wqy-microhei.ttc'


def png(path, rgb, w=48, h=48, word=None, text='ffffff'):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    if word:
        return worded(path, (r, g, b), w, h, word, text)
    raw = b''.join(b'\0' + bytes((r, g, b, 255)) * w for _ in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def worded(path, rgb, w, h, word, text):
    from PIL import Image, ImageDraw, ImageFont
    im = Image.new('RGBA', (w, h), rgb + (255,))
    draw = ImageDraw.Draw(im)
    size = h
    while size > 6:  # the largest font size whose word fits inside a 1px margin
        font = ImageFont.truetype(FONT, size)
        left, top, right, bottom = draw.textbbox((0, 0), word, font=font)
        if right - left <= w - 2 and bottom - top <= h - 2:
            break
        size -= 1
    colour = tuple(int(text[i:i + 2], 16) for i in (0, 2, 4))
    draw.text(((w - (right - left)) / 2 - left, (h - (bottom - top)) / 2 - top), word, font=font, fill=colour)
    im.save(path, optimize=True)


if __name__ == '__main__':
    a = sys.argv
    png(a[1], a[2].lstrip('#'), *(int(x) for x in a[3:5]), *a[5:6], *(t.lstrip('#') for t in a[6:7]))
