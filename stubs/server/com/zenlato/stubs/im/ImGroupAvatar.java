package com.zenlato.stubs.im;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenlato.stubs.im.ImState.Group;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A group's default avatar (IMServerConfig.groupAvatarDefaultUrl:
 * GET /api/groupavatar/get/{gid}/{uid}): a 2×2 grid with one tile per member (the first four
 * other than the viewer), each member in a colour of its own.
 */
final class ImGroupAvatar implements HttpHandler {
    static final String PATH = "/api/groupavatar/get/";
    private static final int SIZE = 96;

    private final ImState state;

    ImGroupAvatar(ImState state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String[] parts = ex.getRequestURI().getPath().substring(PATH.length()).split("/");
            Group g = null;
            long viewer = -1;
            try {
                g = state.group(Long.parseLong(parts[0]));
                viewer = parts.length > 1 ? Long.parseLong(parts[1]) : -1;
            } catch (NumberFormatException e) {
                g = null;
            }
            if (g == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] png = render(tiles(g, viewer));
            ImServers.send(ex, "image/png", png);
        } finally {
            ex.close();
        }
    }

    private List<Long> tiles(Group g, long viewer) {
        List<Long> members = new ArrayList<Long>();
        synchronized (state) {
            for (Long uid : g.members) {
                if (uid != viewer && members.size() < 4) {
                    members.add(uid);
                }
            }
        }
        return members;
    }

    static byte[] render(List<Long> members) throws IOException {
        BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE5E5E5));
        g.fillRect(0, 0, SIZE, SIZE);
        int half = SIZE / 2;
        for (int i = 0; i < members.size(); i++) {
            long uid = members.get(i);
            g.setColor(Color.getHSBColor((float) ((uid * 0.618033988749895) % 1.0), 0.45f, 0.85f));
            g.fillRect((i % 2) * half + 2, (i / 2) * half + 2, half - 4, half - 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
