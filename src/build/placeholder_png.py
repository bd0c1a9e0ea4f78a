#!/usr/bin/env python3
"""Writes a placeholder drawable: a small PNG of one solid colour (developer tool).
Usage: placeholder_png.py OUT.png RRGGBB [WIDTH HEIGHT]   (default 48x48; not for .9.png nine-patches)
"""
import struct, sys, zlib


def png(path, rgb, w=48, h=48):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    raw = b''.join(b'\0' + bytes((r, g, b, 255)) * w for _ in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


if __name__ == '__main__':
    png(sys.argv[1], sys.argv[2].lstrip('#'), *(int(a) for a in sys.argv[3:5]))
